package com.norlevik.hdms.app.model.store;

/**
 * Kinds of course source; order defines each constant's ordinal, so inserting constants shifts
 * stored ordinals.
 */
public enum  CourseType {
    
    CoboCourse, // 自建课程
    EasyCourse, // 网络课
    OpenCourse, // 开放课程
    EasyCourseBranch, // easy 爆米花课程
    CeibsCourse,
    LingdaiCourse

}
