/*
 * Int codes for course states: zero for idle and 101 through 105 for the application and review
 * stages.
 */
package com.norlevik.hdms.app.ui.main.course.constant;

public interface CourseState {

    int Idle = 0;

    /**
     * 报名审核通过
     */
    int ApplySuccess = 101;

    /**
     * 报名审核不通过
     */
    int ApplyFail = 102;

    /**
     * 报名中
     */
    int Appling = 103;

    /**
     * 等待报名审核
     */
    int ApplyWating = 104;

    /**
     * 未报名
     */
    int Release    = 105;

}
