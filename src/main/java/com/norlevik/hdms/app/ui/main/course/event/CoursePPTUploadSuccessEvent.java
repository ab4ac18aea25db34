/*
 * An empty constructor and no fields, so only the type matters.
 */
package com.norlevik.hdms.app.ui.main.course.event;

/**
 * 通知材料上传成功
 */
public class CoursePPTUploadSuccessEvent {

    public CoursePPTUploadSuccessEvent() {
    }
}
