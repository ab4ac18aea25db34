/*
 * One light-app entry as read from the server: an id sent when a visit is recorded, a key that
 * picks the screen to open, a title and an image address. Each getter turns a missing value into
 * an empty string, so callers never get null.
 */
package com.norlevik.hdms.app.ui.main.applications.model;

import java.io.Serializable;

/**
 * 轻应用 (an app entry of the profile page)
 */
public class Application implements Serializable {

    private String eid;
    private String key;
    private String title;
    private String image;

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
