/*
 * Serializable holder for the replay course attached to a live plan: a status code, course eid,
 * status label and course name. When LivePlan has no replay course it hands out a fresh instance,
 * so status is then 0 and every string is null.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LiveVodCourse implements Serializable {

    // "status": "状态码"
    private int status;
    // "courseEid":"课程Eid"
    private String courseEid;
    // "statusLabel":"状态标签"
    private String statusLabel;
    // courseName:"课程名称"
    private String courseName;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCourseEid() {
        return courseEid;
    }

    public void setCourseEid(String courseEid) {
        this.courseEid = courseEid;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
