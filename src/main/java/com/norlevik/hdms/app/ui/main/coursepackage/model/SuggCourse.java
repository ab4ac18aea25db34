package com.norlevik.hdms.app.ui.main.coursepackage.model;

/**
 * Holds one course suggestion. Every String getter returns "" instead of null, so callers can use
 * the values without null checks; the int fields default to 0 when never set.
 */
public class SuggCourse {
    private String desc;
    private String eid;
    private int status;
    private String statusLabel;
    private String suggCourse;
    private String suggCourseEid;
    private String suggImage;
    private int suggStatus;
    private String suggTitle;

    public String getEid() {
        // A missing eid reads as "", so an unset id and an empty id look the same to callers.
        if (this.eid == null) {
            return "";
        }
        return this.eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public int getSuggStatus() {
        return this.suggStatus;
    }

    public void setSuggStatus(int suggStatus) {
        this.suggStatus = suggStatus;
    }

    public String getSuggCourse() {
        if (this.suggCourse == null) {
            return "";
        }
        return this.suggCourse;
    }

    public void setSuggCourse(String suggCourse) {
        this.suggCourse = suggCourse;
    }

    public String getSuggTitle() {
        if (this.suggTitle == null) {
            return "";
        }
        return this.suggTitle;
    }

    public void setSuggTitle(String suggTitle) {
        this.suggTitle = suggTitle;
    }

    public String getDesc() {
        if (this.desc == null) {
            return "";
        }
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSuggImage() {
        if (this.suggImage == null) {
            return "";
        }
        return this.suggImage;
    }

    public void setSuggImage(String suggImage) {
        this.suggImage = suggImage;
    }

    public String getSuggCourseEid() {
        if (this.suggCourseEid == null) {
            return "";
        }
        return this.suggCourseEid;
    }

    public void setSuggCourseEid(String suggCourseEid) {
        this.suggCourseEid = suggCourseEid;
    }

    public String getStatusLabel() {
        if (this.statusLabel == null) {
            return "";
        }
        return this.statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    /**
     * Returns 0 when no status was ever set, so 0 cannot be told apart from "unset".
     */
    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
