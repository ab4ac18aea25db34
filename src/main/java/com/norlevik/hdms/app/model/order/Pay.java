/*
 * Serializable holder of a pay_id, a title, a body text and a float price, each with a plain
 * getter and setter.
 */
package com.norlevik.hdms.app.model.order;

import java.io.Serializable;

public class Pay implements Serializable {

    private String pay_id;
    private String title;
    private String body;
    /**
     * A float starting at 0.0; no check keeps it positive.
     */
    private float price;

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
