/*
 * Bundles a roster_id and a message with one Course; serializing it also serializes the Course,
 * which succeeds only if that object is itself serializable or null.
 */
package com.norlevik.hdms.app.model.store;

import java.io.Serializable;

public class CourseWare implements Serializable {

    private String roster_id;
    private String msg;
    private Course course;

    public String getRoster_id() {
        return roster_id;
    }

    public void setRoster_id(String roster_id) {
        this.roster_id = roster_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }
}
