/*
 * Serializable holder of one plan: identifying and display strings, begin and end as strings, an
 * int status, and four layout values, section, row, top and bottom. Every method is a plain getter
 * or setter, so no field is derived from another.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class Plan implements Serializable {

    private String eid;
    private String name;
    private String coverImage;
    /**
     * begin and end stay strings; nothing here parses them or checks that begin comes before end.
     */
    private String begin;
    private String end;
    private int status;
    /**
     * section and row are ints starting at 0, so an unset row cannot be told apart from a real row
     * 0.
     */
    private int section;
    private int row;
    /**
     * top and bottom are set independently of row and of each other; the class does not derive
     * them, and both may be true together.
     */
    private boolean top;
    private boolean bottom;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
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
