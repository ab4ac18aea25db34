/*
 * Serializable holder of three strings and one LiveGift, each exposed through a plain getter and
 * setter.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LiveChatDraw implements Serializable {

    private String username;
    private String party_name;
    private String party_image;
    /**
     * Serializing an instance also writes this LiveGift, so when the field is non-null the
     * LiveGift type must itself be serializable or writing fails with NotSerializableException.
     */
    private LiveGift gift;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getParty_image() {
        return party_image;
    }

    public void setParty_image(String party_image) {
        this.party_image = party_image;
    }

    public LiveGift getGift() {
        return gift;
    }

    public void setGift(LiveGift gift) {
        this.gift = gift;
    }
}
