/*
 * Wraps a list of Course results. The getter returns a fresh empty list when none is set, so an
 * item added to that returned list is not kept in this object.
 */
package com.norlevik.hdms.app.model.course;

import com.norlevik.hdms.app.model.store.Course;

import java.util.ArrayList;
import java.util.List;

public class CourseResultResponse {

    private List<Course> results;

    public List<Course> getResults() {
        return this.results==null?new ArrayList<Course>():results;
    }

    public void setResults(List<Course> results) {
        this.results = results;
    }
}
