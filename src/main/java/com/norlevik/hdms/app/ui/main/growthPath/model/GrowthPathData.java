/*
 * Holds one growth path entry: eid, name, image, range and courseSize, plus index, last and
 * bottom, which hold only what a caller sets. String getters return an empty string in place of
 * null, so views can bind them directly. The int and boolean fields read as 0 and false until set.
 */
package com.norlevik.hdms.app.ui.main.growthPath.model;

import java.io.Serializable;

/**
 * 成长路径 条目; index, last and bottom are set by the list screen
 */
public class GrowthPathData implements Serializable {

    private String eid;
    private String name;
    private String image;
    private String range;
    private int courseSize;
    /**
     * Nothing here derives index from a list position; it stays 0 unless set.
     */
    private int index;
    private boolean last;
    private boolean bottom;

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

    public String getRange() {
        return range == null ? "" : range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public int getCourseSize() {
        return courseSize;
    }

    public void setCourseSize(int courseSize) {
        this.courseSize = courseSize;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }
}
