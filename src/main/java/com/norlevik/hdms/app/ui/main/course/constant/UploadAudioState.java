package com.norlevik.hdms.app.ui.main.course.constant;

/**
 * 音频上传 服务端的状态
 */
public interface UploadAudioState {

    /**
     * 待上传
     */
    int Idle      = 10;

    /**
     * 上传中
     */
    int Uploading = 11;

    /**
     * 上传失败
     */
    int UploadFail    = 12;

    /**
     * 添加成功
     */
    int Success   = 13;
}
