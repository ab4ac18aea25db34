/*
 * Integer codes for custom chat message kinds; the attachment classes pass one to the
 * CustomAttachment constructor.
 */
package com.norlevik.hdms.app.model.livestreaming;

public interface CustomAttachmentType {

    int CustomMessageTypeImages = 1; // 图片留言
    int CustomMessageTypeReply = 2; // 结果回复
    int CustomMessageTypeDraw = 3; // 抽奖消息
    int CustomMessageTypeEva = 4; // 评价消息
    int CustomMessageTypeLiveEnd = 5; // 直播结束
}
