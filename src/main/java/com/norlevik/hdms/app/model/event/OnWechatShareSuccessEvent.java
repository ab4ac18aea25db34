package com.norlevik.hdms.app.model.event;

/**
 * 微信分享成功通知
 */
public class OnWechatShareSuccessEvent {
}
