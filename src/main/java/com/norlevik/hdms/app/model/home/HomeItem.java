/*
 * Holds one home-screen entry with its HomeItemDetail children and the Android LinearLayout views
 * built for it. Because it keeps views, it is not Serializable, unlike HomeItemDetail.
 */
package com.norlevik.hdms.app.model.home;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeItem {

    private String eid;
    private String type;
    private String title;
    private String image;
    private int status;
    private boolean bold;
    /**
     * expanded is a plain flag, false at first; nothing here adds or removes views when it
     * changes.
     */
    private boolean expanded;
    private List<HomeItemDetail> items;
    /**
     * Starts as an empty ArrayList, so callers can add to getChildren() at once without a null
     * check unless setChildren(null) is called. items above has no such default and is null until
     * set.
     */
    private List<LinearLayout> children = new ArrayList<>();

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<HomeItemDetail> getItems() {
        return items;
    }

    public void setItems(List<HomeItemDetail> items) {
        this.items = items;
    }

    public List<LinearLayout> getChildren() {
        return children;
    }

    public void setChildren(List<LinearLayout> children) {
        this.children = children;
    }
}
