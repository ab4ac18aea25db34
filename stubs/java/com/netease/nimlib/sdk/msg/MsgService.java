/* Stand-in for the unserved NetEase NIM SDK: keeps the parser registered for custom attachments. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class MsgService {
    private static volatile MsgAttachmentParser customParser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        customParser = parser;
    }

    /** The registered parser, or null. */
    public static MsgAttachmentParser customAttachmentParser() {
        return customParser;
    }
}
