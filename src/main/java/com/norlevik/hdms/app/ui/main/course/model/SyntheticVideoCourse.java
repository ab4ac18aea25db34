/*
 * Pairs a composite video's vod request with an int status. getVodRequest returns a new empty
 * SyntheticVideoVod when none is set, without storing it.
 */
package com.norlevik.hdms.app.ui.main.course.model;

/**
 * 自定义课程视频 合成视频 实体类
 */
public class SyntheticVideoCourse {

    private SyntheticVideoVod vodRequest;
    private int status;

    public SyntheticVideoVod getVodRequest() {
        return vodRequest==null?new SyntheticVideoVod():vodRequest;
    }

    public void setVodRequest(SyntheticVideoVod vodRequest) {
        this.vodRequest = vodRequest;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
