/*
 * Wraps a list of Gift objects, which stays null until setGifts is called.
 */
package com.norlevik.hdms.app.model.train.shake;

import java.util.List;

public class Gifts {

    private List<Gift> gifts;

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }
}
