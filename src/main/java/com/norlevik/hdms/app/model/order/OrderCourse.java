/*
 * Serializable holder of five strings, an int period and a float price, each exposed through a
 * plain getter and setter.
 */
package com.norlevik.hdms.app.model.order;

import java.io.Serializable;

public class OrderCourse implements Serializable {

    private String eid;
    private String title;
    private String image;
    /**
     * The underscore is kept in both the field and its accessors, so the bean property name is
     * class_name, not className.
     */
    private String class_name;
    private String party_name;
    private int period;
    /**
     * A float cannot hold most decimal amounts exactly; 0.1f, for example, is stored as slightly
     * more than 0.1.
     */
    private float price;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
