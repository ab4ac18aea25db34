/*
 * Holds one position's id, name and course count. eid and name read as empty strings when unset,
 * and size reads as zero.
 */
package com.norlevik.hdms.app.ui.main.poscourses.model;

import java.io.Serializable;

/**
 * 岗位 with its course count
 */
public class PosCourseSet implements Serializable {

    private String eid;
    private String name;
    private int size;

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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
