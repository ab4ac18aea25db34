/*
 * Carries one entry of a papers list: party_eid, name, org, image and mobile as Strings, creation
 * and latest as Strings that are never parsed, and max_score and times as numbers. Lists of these
 * fill the papers of TrainEva and TrainExam.
 */
package com.norlevik.hdms.app.model.train;

import java.io.Serializable;

public class TrainPaperReport implements Serializable {

    private String party_eid;
    private String name;
    private String org;
    private String image;
    private String mobile;
    private String creation;
    private String latest;
    /**
     * A double defaulting to 0.0, so a value of 0.0 does not show whether a zero score was set or
     * none was.
     */
    private double max_score;
    /**
     * An int count defaulting to 0; nothing here links it to max_score.
     */
    private int times;
    /**
     * A plain flag stored with the entry; nothing in this class sets it from the entry's position
     * in a list.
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreation() {
        return creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public String getLatest() {
        return latest;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public double getMax_score() {
        return max_score;
    }

    public void setMax_score(double max_score) {
        this.max_score = max_score;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }
}
