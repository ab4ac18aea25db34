/*
 * Serializable wrapper for a list of LiveGift entries, returned as stored and possibly null.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;
import java.util.List;

public class LiveGifts implements Serializable {

    List<LiveGift> gifts;

    public List<LiveGift> getGifts() {
        return gifts;
    }

    public void setGifts(List<LiveGift> gifts) {
        this.gifts = gifts;
    }
}
