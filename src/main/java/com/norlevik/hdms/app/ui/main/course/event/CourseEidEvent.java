package com.norlevik.hdms.app.ui.main.course.event;

/**
 * 课程 eid
 */
public class CourseEidEvent {

    /**
     * May be null; getEid turns null into an empty string.
     */
    private String eid;

    public CourseEidEvent(String eid) {
        this.eid = eid;
    }

    /**
     * 获取 eid
     * @return
     */
    public String getEid(){
        // Callers always get a non-null value, so a missing eid reads as "".
        if (eid == null) {
            return "";
        }
        return eid;
    }

    /**
     * 设置 eid
     * @param eid
     */
    public void setEid(String eid) {
        this.eid = eid;
    }
}
