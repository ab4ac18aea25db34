/*
 * Holds one recent pass: learner name, image, course and pass date. Every getter returns an empty
 * string in place of null, so a row can show the fields without checks. passdate stays a string
 * and is not parsed here.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import java.io.Serializable;

/**
 * 首页 最近通过课程的学员
 */
public class CoursePassed implements Serializable {

    private String name;
    private String image;
    private String course;
    private String passdate;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCourse() {
        return course == null ? "" : course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getPassdate() {
        return passdate == null ? "" : passdate;
    }

    public void setPassdate(String passdate) {
        this.passdate = passdate;
    }
}
