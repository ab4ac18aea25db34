/*
 * Serializable lecturer details for a course: department name, name, description and photo. Every
 * getter turns a null field into an empty string, so views can bind the four values without null
 * checks, while the setters store whatever they receive, null included.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import java.io.Serializable;

public class CourseLecturer implements Serializable {


    private String lecturer_deptname;
    private String lecturer_name;
    private String lecturer_description;
    private String lecturer_photo;

    public String getLecturer_deptname() {
        return lecturer_deptname == null ? "" : lecturer_deptname;
    }

    public void setLecturer_deptname(String lecturer_deptname) {
        this.lecturer_deptname = lecturer_deptname;
    }

    public String getLecturer_name() {
        return lecturer_name == null ? "" : lecturer_name;
    }

    public void setLecturer_name(String lecturer_name) {
        this.lecturer_name = lecturer_name;
    }

    public String getLecturer_description() {
        return lecturer_description == null ? "" : lecturer_description;
    }

    public void setLecturer_description(String lecturer_description) {
        this.lecturer_description = lecturer_description;
    }

    public String getLecturer_photo() {
        return lecturer_photo == null ? "" : lecturer_photo;
    }

    public void setLecturer_photo(String lecturer_photo) {
        this.lecturer_photo = lecturer_photo;
    }
}
