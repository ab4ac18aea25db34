/*
 * One titled group of apps. Both getters replace null with an empty value, and the empty list is
 * new on each call, so adding to it does not change the group.
 */
package com.norlevik.hdms.app.ui.main.applications.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 轻应用分组: title "top" or "bottom" with its items
 */
public class ApplicationsData implements Serializable {

    private String title;
    private List<Application> items;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Application> getItems() {
        return items == null ? new ArrayList<Application>() : items;
    }

    public void setItems(List<Application> items) {
        this.items = items;
    }
}
