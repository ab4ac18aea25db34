/*
 * Has no fields, so an instance signals by its type alone.
 */
package com.norlevik.hdms.app.ui.main.course.event;

/**
 * 考试提交后刷新课程
 */
public class CourseRefreshForExamSubmitPaper {

    public CourseRefreshForExamSubmitPaper() {
    }

}
