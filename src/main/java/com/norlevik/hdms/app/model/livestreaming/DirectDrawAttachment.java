/*
 * Chat attachment of type CustomMessageTypeDraw that carries a list of LiveChatDraw entries.
 * packData puts the list under "draws", and parseData reads it back through LiveDirectDraw, whose
 * draws property matches that key.
 */
package com.norlevik.hdms.app.model.livestreaming;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class DirectDrawAttachment extends CustomAttachment {
    private final String KEY_Draw_Draws = "draws";
    private List<LiveChatDraw> draws;

    public DirectDrawAttachment() {
        super(CustomAttachmentType.CustomMessageTypeDraw);
    }

    public DirectDrawAttachment(List<LiveChatDraw> drawList) {
        this();
        draws = drawList;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Turns the JSONObject back into text and parses it as LiveDirectDraw, so fastjson builds
        // typed LiveChatDraw elements.
        LiveDirectDraw liveData = JSON.parseObject(data.toString(), LiveDirectDraw.class);
        draws = liveData.getDraws();
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_Draw_Draws, draws);
        return data;
    }

    public List<LiveChatDraw> getDraws() {
        return draws;
    }
}
