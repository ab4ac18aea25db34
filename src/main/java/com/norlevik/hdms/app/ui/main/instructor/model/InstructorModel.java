/*
 * Holds one page of instructors and the total count. total is kept apart from data, so it can
 * exceed the page size. getData returns a new empty list when data is null.
 */
package com.norlevik.hdms.app.ui.main.instructor.model;

import com.norlevik.hdms.app.ui.main.home.model.Instructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 讲师列表 one page and the total count
 */
public class InstructorModel implements Serializable {

    private int total;
    private List<Instructor> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Instructor> getData() {
        return data == null ? new ArrayList<Instructor>() : data;
    }

    public void setData(List<Instructor> data) {
        this.data = data;
    }
}
