/*
 * Groups Course objects under a title with an int passed count. The count is stored apart from the
 * list, so nothing keeps it equal to any number derived from courses.
 */
package com.norlevik.hdms.app.model.eplan;

import com.norlevik.hdms.app.model.store.Course;

import java.io.Serializable;
import java.util.List;

public class DealCourse implements Serializable {

    private String groupTitle;
    private int passed;
    private List<Course> courses;

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public int getPassed() {
        return passed;
    }

    public void setPassed(int passed) {
        this.passed = passed;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }
}
