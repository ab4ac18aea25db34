/* Stand-in for the unserved NetEase NIM SDK: turns the JSON text of a custom attachment back
 * into an attachment. */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
