/*
 * Holds one course activity entry of time, executor, type and deadline, and is Serializable. Every
 * getter returns an empty string instead of null, so display code can use the values directly.
 * Setters store whatever is passed, null included.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import java.io.Serializable;

/**
 * 课程动态
 */
public class CourseRecord implements Serializable {

    private String time;    //时间
    private String excutor; //执行者
    private String type;    //类型
    private String deadline;

    public String getDeadline() {
        return deadline == null ? "" : deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getExcutor() {
        return excutor == null ? "" : excutor;
    }

    public void setExcutor(String excutor) {
        this.excutor = excutor;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
