/*
 * Holds one tab-bar entry as four strings: a key, a title, and two image references, one for the
 * normal state and one for the checked state. It is Serializable, so an entry can be passed whole
 * through Java serialization.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;

public class TabBarModel implements Serializable {

    private String key;
    private String title;
    private String image;
    private String imageChecked;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public String getImageChecked() {
        return imageChecked;
    }

    public void setImageChecked(String imageChecked) {
        this.imageChecked = imageChecked;
    }
}
