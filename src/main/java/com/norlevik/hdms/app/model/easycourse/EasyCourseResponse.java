/*
 * Wraps a list of EasyCourse entries and hands callers an empty list instead of null when none was
 * set.
 */
package com.norlevik.hdms.app.model.easycourse;

import java.util.ArrayList;
import java.util.List;

public class EasyCourseResponse {
    private List<EasyCourse> data;

    public List<EasyCourse> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<EasyCourse> data) {
        this.data = data;
    }
}
