/*
 * Holds one forum entry of the home page: eid, name, image, and the last poster and post, with the
 * top and lastTop marks beside them. String getters turn null into an empty string. top and
 * lastTop are plain booleans that read false until set.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import java.io.Serializable;

/**
 * 首页 论坛条目; top and lastTop are set by the home screen for pinned threads
 */
public class HomeDiscuss implements Serializable {

    private String eid;
    private String name;
    private String image;
    private String lastPoster;
    private String lastPost;
    private boolean top;
    /**
     * Stored apart from top; nothing here keeps the two in step, so the code that sets them
     * decides how they relate.
     */
    private boolean lastTop;

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLastPoster() {
        return lastPoster == null ? "" : lastPoster;
    }

    public void setLastPoster(String lastPoster) {
        this.lastPoster = lastPoster;
    }

    public String getLastPost() {
        return lastPost == null ? "" : lastPost;
    }

    public void setLastPost(String lastPost) {
        this.lastPost = lastPost;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isLastTop() {
        return lastTop;
    }

    public void setLastTop(boolean lastTop) {
        this.lastTop = lastTop;
    }
}
