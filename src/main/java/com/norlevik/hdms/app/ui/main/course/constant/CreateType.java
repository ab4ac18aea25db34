/*
 * Int codes 501 through 505 naming kinds of course content to create.
 */
package com.norlevik.hdms.app.ui.main.course.constant;

/**
 * 课程的创建
 */
public interface CreateType {

    /**
     * 視頻
     */
    int  Video = 501;

    int  Audio = 502;

    int  Image = 503;

    int  Media = 504;

    int  Test  = 505;
}
