/*
 * Serializable holder for one entry's image, title and count. The string getters return "" in
 * place of null, and size stays 0 until it is set.
 */
package com.norlevik.hdms.app.ui.main.discuss.model;

import java.io.Serializable;

/**
 * 论坛首页 我的回答/我的评论/管理禁言 entries
 */
public class DiscussAllInfo implements Serializable {

    private String image;
    private String title;
    private int size;

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
