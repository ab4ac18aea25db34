/*
 * Holds a vod status code and the video record of a composite video, and is Serializable.
 * getVideoRecord returns a new CourseVideoRecord when none is set, without storing it.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import java.io.Serializable;

/**
 * 自定义课程视频 合成视频 -- vod 实体类
 */
public class SyntheticVideoVod implements Serializable {
    private int vod_status;
    private CourseVideoRecord videoRecord;


    public CourseVideoRecord getVideoRecord() {
        return videoRecord==null?new CourseVideoRecord():videoRecord;
    }

    public void setVideoRecord(CourseVideoRecord videoRecord) {
        this.videoRecord = videoRecord;
    }

    public int getVod_status() {
        return vod_status;
    }

    public void setVod_status(int vod_status) {
        this.vod_status = vod_status;
    }
}
