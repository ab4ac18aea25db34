/*
 * Serializable wrapper for a list of FavCourse; getData returns a fresh empty list, never stored,
 * when the field is null.
 */
package com.norlevik.hdms.app.ui.main.coursesselection.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */
public class FavCourses implements Serializable {

    private List<FavCourse> data;

    public List<FavCourse> getData() {
        return data == null ? new ArrayList<FavCourse>() : data;
    }

    public void setData(List<FavCourse> data) {
        this.data = data;
    }
}
