/* Stand-in for the unserved NetEase NIM SDK: builds messages from the logged-in account to a room. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.UUID;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return create(roomId, MsgTypeEnum.text, text, null);
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return create(roomId, MsgTypeEnum.custom, null, attachment);
    }

    private static ChatRoomMessage create(String roomId, MsgTypeEnum type, String content, MsgAttachment attachment) {
        return new ChatRoomMessage(UUID.randomUUID().toString(), roomId, AuthService.currentAccount(), type, content,
                attachment, System.currentTimeMillis(), null);
    }
}
