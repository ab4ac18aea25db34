package com.norlevik.hdms.app.ui.main.course.constant;

/**
 * 视频上传的状态
 */
public interface UploadVideoState {

    /**
     * 00：等待上传；
     */
    int Idle        = 0;

    /**
     * 01：上传中；
     */
    int Uploading   = 1;

    /**
     * 02: 中断上传
     */
    int BreakOff    = 2;

    /**
     * 03：上传失败；
     */
    int UploadFail  = 3;

    /**
     * 04：转码中；
     */
    int Transcoding = 4;

    /**
     * 05：转码失败；
     */
    int TranscodFail = 5;

    /**
     * 06：上传成功，转码成功；
     */
    int Success      = 6;

    /**
     * 07：在线音视频等待上传；
     */
    int Waiting      = 7;

    /**
     * 08：视频等待合成；
     */
    int Synthetic    = 8;
}
