/*
 * Holds one course entry's id, type, name and image address. eid and type read as empty strings
 * when unset, while getName and getImg can return null, and the adapter passes those two on as
 * they are.
 */
package com.norlevik.hdms.app.ui.main.poscourses.model;

import java.io.Serializable;

/**
 * 岗位精品课程 条目; type "coursePackage" is a course package, any other a course
 */
public class PosCoursesDetailData implements Serializable {

    private String eid;
    private String type;
    private String name;
    private String img;

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * An empty type, as when the value is unset, counts as a plain course in PosCoursesAdapter.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
