/*
 * Holds one album picture's URL; the getter turns a missing value into an empty string.
 */
package com.norlevik.hdms.app.ui.main.album.model;

import java.io.Serializable;

/**
 * 相册图片
 */
public class AlbumImage implements Serializable {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
