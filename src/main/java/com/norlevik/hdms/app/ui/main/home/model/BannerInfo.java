/*
 * Holds one banner image url; getUrl gives an empty string instead of null.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import java.io.Serializable;

/**
 * 首页轮播图 image handed to XBanner
 */
public class BannerInfo implements Serializable {

    private String url;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
