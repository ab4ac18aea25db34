package com.norlevik.hdms.app.ui.main.course.event;

/**
 * 课程节点信息: the edited node title handed back to NodeInfoLayout
 */
public class CourseNodeInfoEvent {

    private String title;

    public CourseNodeInfoEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
