/*
 * parse reads a message's type code and data object, builds the matching CustomAttachment subclass
 * and lets it fill itself. packData builds the reverse and is what CustomAttachment.toJson sends.
 */
package com.norlevik.hdms.app.model.livestreaming;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Turns the JSON of a custom chat message back into its attachment by the type code.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getIntValue(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.CustomMessageTypeImages:
                    attachment = new ImagesAttachment();
                    break;
                case CustomAttachmentType.CustomMessageTypeReply:
                    attachment = new ReplyAttachment();
                    break;
                case CustomAttachmentType.CustomMessageTypeDraw:
                    attachment = new DirectDrawAttachment();
                    break;
                case CustomAttachmentType.CustomMessageTypeEva:
                    attachment = new EvaAttachment();
                    break;
                case CustomAttachmentType.CustomMessageTypeLiveEnd:
                    attachment = new LiveEndAttachment();
                    break;
                // A message {"type":6,"data":{...}} yields an RtcAttachment filled from data.
                case 6:
                    attachment = new RtcAttachment();
                    break;
                // Unknown codes leave attachment null, so the caller gets null rather than an
                // exception.
                default:
                    break;
            }
            // fromJson skips parseData when data is null, so a message without "data" gives an
            // attachment with default fields.
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data omits the key, giving {"type":type}, which parse turns into an attachment
        // with default fields.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
