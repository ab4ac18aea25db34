/* Stand-in for the unserved NetEase NIM SDK: a chat room message. One built here has no extension;
 * the copy the room stores and delivers carries the sender's nick and avatar. */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class ChatRoomMessage {
    private final String uuid;
    private final String sessionId;
    private final String fromAccount;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private final long time;
    private final ChatRoomMessageExtension extension;

    public ChatRoomMessage(String uuid, String sessionId, String fromAccount, MsgTypeEnum msgType, String content,
                           MsgAttachment attachment, long time, ChatRoomMessageExtension extension) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.fromAccount = fromAccount;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
        this.extension = extension;
    }

    public String getUuid() {
        return uuid;
    }

    /** The chat room id. */
    public String getSessionId() {
        return sessionId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }
}
