/*
 * Holds one course package record as four strings: deadline, excutor, time and type. Each getter
 * returns "" in place of null, so a record filled from partial data still reads as empty text. The
 * setters store whatever they get, null included.
 */
package com.norlevik.hdms.app.model.coursepackage;

import java.io.Serializable;

public class CoursePackageRecord implements Serializable {

    private String deadline;
    private String excutor;
    private String time;
    private String type;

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
