/*
 * Defines two int codes, 300 and 301, naming kinds of course person search.
 */
package com.norlevik.hdms.app.ui.main.course.constant;

public interface CoursePersonSearchType {

    /**
     * 讲师搜索
     */
    int Teacher = 300;

    /**
     * 所述主体查询
     */
    int Provider = 301;
}
