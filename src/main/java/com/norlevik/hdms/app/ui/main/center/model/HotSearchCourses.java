/*
 * Holds the hot search keywords for courses. getData returns a new empty list when the server sent
 * none.
 */
package com.norlevik.hdms.app.ui.main.center.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程搜索 热门关键词
 */
public class HotSearchCourses implements Serializable {

    private List<String> data;

    public List<String> getData() {
        return data == null ? new ArrayList<String>() : data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
