package com.norlevik.hdms.app.ui.main.jobMap.model;

import java.io.Serializable;

/**
 * 我的岗位课程 of JobMap; no caller reads its fields yet
 */
public class MyJobCourse implements Serializable {
}
