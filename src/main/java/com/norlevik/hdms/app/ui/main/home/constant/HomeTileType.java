/*
 * Integer codes naming the kinds of home tiles, shared as interface constants.
 */
package com.norlevik.hdms.app.ui.main.home.constant;

public interface HomeTileType {

    int HomeTileTypeNormal = 0;   // 普通
    int HomeTileTypeCourses = 1;  // 课程
    int HomeTileTypeLike = 2;     // 偏好点选
    int HomeTileTypeNews = 3;     // 资讯
    int HomeTileTypeRelease = 4;  // 被分配（考试安排和作业安排）

}
