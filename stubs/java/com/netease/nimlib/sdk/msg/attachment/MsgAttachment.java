/* Stand-in for the unserved NetEase NIM SDK: the attachment of a message, sent as JSON text. */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
