/*
 * Serializable holder for one gift entry. Every attribute is stored as a String exactly as set,
 * including counts such as quantity, draws, shakes and taken and the flags enable and canEnable.
 * Nothing is parsed, checked or defaulted here, so callers must convert the strings and handle
 * null themselves.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LiveGift implements Serializable {
    /**
     * Held as text rather than boolean, so any test of it compares strings; this class defines no
     * accepted values.
     */
    private String canEnable;
    private String des;
    private String draws;
    private String eid;
    private String enable;
    private String image;
    private String lastTaken;
    private String name;
    /**
     * A count kept as a String; converting it with Integer.parseInt throws NumberFormatException
     * for null or non-numeric text.
     */
    private String quantity;
    private String shakes;
    private String taken;

    public String getCanEnable() {
        return canEnable;
    }

    public void setCanEnable(String canEnable) {
        this.canEnable = canEnable;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDraws() {
        return draws;
    }

    public void setDraws(String draws) {
        this.draws = draws;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLastTaken() {
        return lastTaken;
    }

    public void setLastTaken(String lastTaken) {
        this.lastTaken = lastTaken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getShakes() {
        return shakes;
    }

    public void setShakes(String shakes) {
        this.shakes = shakes;
    }

    public String getTaken() {
        return taken;
    }

    public void setTaken(String taken) {
        this.taken = taken;
    }
}
