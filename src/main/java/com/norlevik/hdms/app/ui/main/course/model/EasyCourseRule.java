/*
 * Holds the eid and name of a course rule and is Serializable; both getters return an empty string
 * when the field is null.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import java.io.Serializable;

/**
 * 简单课程规则介绍
 */
public class EasyCourseRule implements Serializable {

    private String eid;
    private String name;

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
}
