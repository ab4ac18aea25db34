/*
 * Holds one qiandao record for a party: party_eid, name, org and image, plus location and time as
 * Strings and a bottom flag. Being Serializable is what lets TrainPhase, which embeds it,
 * serialize.
 */
package com.norlevik.hdms.app.model.train;

import java.io.Serializable;

public class TrainQianDao implements Serializable {

    private String party_eid;
    private String name;
    private String org;
    private String image;
    /**
     * location and time are free Strings, stored without format checks or parsing.
     */
    private String location;
    private String time;
    /**
     * Defaults to false and changes only when a caller sets it.
     */
    private boolean bottom;

    public String getParty_eid() {
        return party_eid;
    }

    public void setParty_eid(String party_eid) {
        this.party_eid = party_eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }
}
