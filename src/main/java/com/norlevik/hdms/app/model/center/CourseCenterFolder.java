/*
 * Stores one course center folder as an ORMLite row: eid is the id column, so one eid maps to one
 * row, and deep is a plain int that reads 0 until it is set.
 */
package com.norlevik.hdms.app.model.center;

import com.j256.ormlite.field.DatabaseField;

public class CourseCenterFolder {

    @DatabaseField(id = true)
    private String eid;
    @DatabaseField
    private String name;
    @DatabaseField
    private int deep;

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

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }
}
