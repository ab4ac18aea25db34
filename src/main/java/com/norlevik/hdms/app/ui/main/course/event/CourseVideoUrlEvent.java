package com.norlevik.hdms.app.ui.main.course.event;

/**
 * 课程视频地址: the picked video URL; an empty URL clears the video
 */
public class CourseVideoUrlEvent {

    private String url;

    public CourseVideoUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
