/*
 * Serializable holder for a list of SuggCourseItem entries; getData returns the stored list
 * exactly as set, with no empty-list default.
 */
package com.norlevik.hdms.app.ui.main.coursesselection.model;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐课程列表; data may be null
 */
public class SuggCourses implements Serializable {

    private List<SuggCourseItem> data;

    public List<SuggCourseItem> getData() {
        return data;
    }

    public void setData(List<SuggCourseItem> data) {
        this.data = data;
    }
}
