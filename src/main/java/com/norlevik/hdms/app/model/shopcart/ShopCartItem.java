/*
 * Serializable holder of one cart item: a long id, four strings, an int period, a float price and
 * two selection flags.
 */
package com.norlevik.hdms.app.model.shopcart;

import java.io.Serializable;

public class ShopCartItem implements Serializable {

    /**
     * Primitive long, so an unset id reads as 0.
     */
    private long id;
    private String eid;
    private String title;
    private String image;
    private String class_name;
    private int period;
    /**
     * Summing many float prices accumulates rounding error; adding 0.1f ten times, for example,
     * does not give exactly 1.0f.
     */
    private float price;
    /**
     * select and deleteSelect are separate flags; setting one does not change the other, so an
     * item can be marked in both at once.
     */
    private boolean select;
    private boolean deleteSelect;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isDeleteSelect() {
        return deleteSelect;
    }

    public void setDeleteSelect(boolean deleteSelect) {
        this.deleteSelect = deleteSelect;
    }
}
