/*
 * Chat attachment of type CustomMessageTypeLiveEnd that carries one closing text under the key
 * liveEndText.
 */
package com.norlevik.hdms.app.model.livestreaming;

import com.alibaba.fastjson.JSONObject;

public class LiveEndAttachment extends CustomAttachment {
    /**
     * Closing text held by each instance; a constructor call or parse sets only this instance's text.
     */
    private String endText = "直播结束，谢谢大家的观看";
    private final String KEY_EndText = "liveEndText";

    public LiveEndAttachment() {
        super(CustomAttachmentType.CustomMessageTypeLiveEnd);
    }

    public LiveEndAttachment(String text) {
        this();
        endText = text;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Replaces the default text even when the key is absent, since getString then yields null
        // and getEndText returns null.
        endText = data.getString(KEY_EndText);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_EndText, endText);
        return data;
    }

    public String getEndText() {
        return endText;
    }
}
