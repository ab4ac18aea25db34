/*
 * Carries a cart's final and total prices and its course items, normalising prices on read and
 * never handing out a null list.
 */
package com.norlevik.hdms.app.model.shopcart;

import com.norlevik.hdms.app.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCart {

    private float final_price;
    private float total_price;
    private List<ShopCartItem> courses;

    public float getFinal_price() {
        // Returns the stored price after turning it into a string and parsing it back, so the
        // value read can differ from what the setter stored.
        return StrUtils.parseFloat(StrUtils.formatString(final_price));
    }

    public void setFinal_price(float final_price) {
        this.final_price = final_price;
    }

    public float getTotal_price() {
        return StrUtils.parseFloat(StrUtils.formatString(total_price));
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    public List<ShopCartItem> getCourses() {
        // When no list was set, a fresh empty list is returned but not stored, so items added to
        // it are lost.
        return courses == null ? new ArrayList<ShopCartItem>() : courses;
    }

    public void setCourses(List<ShopCartItem> courses) {
        this.courses = courses;
    }
}
