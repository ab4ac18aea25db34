/*
 * Serializable favourite entry whose string getters return an empty string for null, so list rows
 * can bind them without checks. Besides the record fields it carries two boolean flags that start
 * false and change only through their setters.
 */
package com.norlevik.hdms.app.ui.main.coursesselection.model;

import java.io.Serializable;

/**
 * 收藏条目; select and bottom are set by the list screens
 */
public class FavCourse implements Serializable {

    private String eid;
    private String cid;
    /**
     * Its accessors keep the underscore in their names; getCare_eid returns an empty string when
     * unset.
     */
    private String care_eid;
    private String name;
    private String label;
    private String time;
    private String imgUrl;
    /**
     * Held as a string rather than a number; getLinktype returns an empty string when unset.
     */
    private String linktype;
    /**
     * Has no fallback and reads 0 when unset.
     */
    private int status;
    /**
     * Starts false for every new or deserialized entry that did not carry it, so a screen that
     * shows selection must set it through setSelect.
     */
    private boolean select;
    /**
     * Starts false and is not derived from position, so the list screen has to set it on the last
     * item itself.
     */
    private boolean bottom;

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getCid() {
        return cid == null ? "" : cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCare_eid() {
        return care_eid == null ? "" : care_eid;
    }

    public void setCare_eid(String care_eid) {
        this.care_eid = care_eid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinktype() {
        return linktype == null ? "" : linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }
}
