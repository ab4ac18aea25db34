/*
 * Records one draw: a code, the party's name and image, a time String, the Gift it belongs to and
 * a bid flag. Serializing a Draw also serializes its Gift, which is Serializable too. Shakes and
 * Winners each hold lists of this type.
 */
package com.norlevik.hdms.app.model.train.shake;

import java.io.Serializable;

public class Draw implements Serializable {

    private String code;
    private String party_name;
    private String party_image;
    private String time;
    /**
     * Null until setGift; callers must check it before reading the gift's fields.
     */
    private Gift gift;
    private boolean bid;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public boolean isBid() {
        return bid;
    }

    public void setBid(boolean bid) {
        this.bid = bid;
    }
}
