/*
 * Serializable holder for a status code and two lists of LoginAd entries.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginAds implements Serializable {
    private int status;
    private List<LoginAd> items;
    private List<LoginAd> advItems;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A null list comes back as a new empty list that is not stored, so edits to it are lost;
     * getAdvItems, by contrast, can return null.
     */
    public List<LoginAd> getItems() {
        return items == null ? new ArrayList<LoginAd>() : items;
    }

    public void setItems(List<LoginAd> items) {
        this.items = items;
    }

    public List<LoginAd> getAdvItems() {
        return advItems;
    }

    public void setAdvItems(List<LoginAd> advItems) {
        this.advItems = advItems;
    }
}
