/*
 * Describes one gift with identity and text fields, five int counters and an enable flag. The
 * counters are stored as given: nothing here keeps taken at or below quantity, or shaked at or
 * below shakes, so a caller deriving a remainder such as quantity minus taken, for example 10
 * minus 3 giving 7, must handle a negative result.
 */
package com.norlevik.hdms.app.model.train.shake;

import java.io.Serializable;

public class Gift implements Serializable {

    private String eid;
    private String name;
    private String des;
    private String image;
    private int draws;
    private int quantity;
    private int taken;
    private int shakes;
    private int shaked;
    /**
     * Defaults to false and is not derived from the counters, so a gift with stock left can still
     * be disabled.
     */
    private boolean enable;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDraws() {
        return draws;
    }

    public void setDraws(int draws) {
        this.draws = draws;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getTaken() {
        return taken;
    }

    public void setTaken(int taken) {
        this.taken = taken;
    }

    public int getShakes() {
        return shakes;
    }

    public void setShakes(int shakes) {
        this.shakes = shakes;
    }

    public int getShaked() {
        return shaked;
    }

    public void setShaked(int shaked) {
        this.shaked = shaked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
