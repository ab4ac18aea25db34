/*
 * Serializable wrapper for a draws list; DirectDrawAttachment parses incoming JSON into it to get
 * typed LiveChatDraw items.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;
import java.util.List;

public class LiveDirectDraw implements Serializable {

    private List<LiveChatDraw> draws;

    public List<LiveChatDraw> getDraws() {
        return draws;
    }

    public void setDraws(List<LiveChatDraw> draws) {
        this.draws = draws;
    }
}
