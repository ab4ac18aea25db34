/*
 * Serializable record for one tag-style entry of a course application: a display name, a time, the
 * selected tag eids, flags for release, department sharing and clickability, and an application
 * status with its eid. The name and time getters turn null into an empty string, so views can
 * display them directly. The tag eids and application eid getters pass null through unchanged. The
 * cp_status field holds one of the four codes listed beside it.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import java.io.Serializable;

public class CourseApply implements Serializable {

    private String tagName;
    private String time;
    private String tagEids; // 已选标签
    private boolean released; // 是否已公布
    private boolean isDept; // 是否属于部门共享
    private boolean enableClick; // 是否可点击
    private int cp_status; // 0:待审核 1:审核失败 2:不需要申请 3:审核成功
    private String cp_eid; // 申请的eid

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTagName() {
        return tagName == null ? "" : tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagEids() {
        return tagEids;
    }

    public void setTagEids(String tagEids) {
        this.tagEids = tagEids;
    }

    public boolean isReleased() {
        return released;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    public boolean isDept() {
        return isDept;
    }

    public void setDept(boolean dept) {
        isDept = dept;
    }

    public boolean isEnableClick() {
        return enableClick;
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    public int getCp_status() {
        return cp_status;
    }

    public void setCp_status(int cp_status) {
        this.cp_status = cp_status;
    }

    public String getCp_eid() {
        return cp_eid;
    }

    public void setCp_eid(String cp_eid) {
        this.cp_eid = cp_eid;
    }
}
