/*
 * Serializable note record whose string getters replace null with an empty string, so views can
 * show the values without checks.
 */
package com.norlevik.hdms.app.ui.main.courseNote.model;

import java.io.Serializable;

/**
 * 课程笔记; bottom marks the last item of the list
 */
public class CourseNote implements Serializable {

    private String eid;
    private String title;
    private String content;
    private String time;
    /**
     * The accessors keep the underscore in their names; getCourse_eid returns an empty string when
     * no value was set.
     */
    private String course_eid;
    /**
     * Defaults to false and changes only through setBottom, so a list screen has to mark the item
     * itself.
     */
    private boolean bottom;

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCourse_eid() {
        return course_eid == null ? "" : course_eid;
    }

    public void setCourse_eid(String course_eid) {
        this.course_eid = course_eid;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }
}
