package com.norlevik.hdms.app.ui.main.course.constant;

/**
 * 课程常量
 */
public interface CourseStudyType {
    /**
     * 课程日程
     */
    int Schedule      = 200;

    /**
     * 报名
     */
    int Passcheck = 201;


    /**
     * 相关课程
     */
    int Course        = 202;

    /**
     * 考试描述
     */
    int ExamDes       = 203;

    /**
     * 考试
     */
    int Exam          = 204;


    /**
     * 上传材料
     */
    int Materials     = 205;


    /**
     * 评估
     */
    int Eva           = 206;


    /**
     * 学习记录
     */
    int Records       = 207;
}
