/*
 * Serializable recommended-course row whose string getters swap null for an empty string. Its top
 * and bottom flags start false and change only through their setters.
 */
package com.norlevik.hdms.app.ui.main.coursesselection.model;

import java.io.Serializable;

/**
 * 推荐课程条目; bottom marks the last item of the list
 */
public class SuggCourseItem implements Serializable {

    private String eid;
    private String title;
    /**
     * Kept as a plain string with no parsing here; getCreation returns an empty string when unset.
     */
    private String creation;
    private String image;
    /**
     * Held as a string; getLinktype returns an empty string when unset.
     */
    private String linktype;
    /**
     * Counterpart of bottom; it starts false and nothing in this class sets it apart from setTop.
     */
    private boolean top;
    private boolean bottom;

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreation() {
        return creation == null ? "" : creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLinktype() {
        return linktype == null ? "" : linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }
}
