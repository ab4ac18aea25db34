package com.norlevik.hdms.app.ui.main.poscourses.model;

import java.io.Serializable;

/**
 * 岗位精品课程 条目; type "coursePackage" is a course package, any other a course
 */
public class PosCoursesDetailData implements Serializable {

    private String eid;
    private String type;

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
