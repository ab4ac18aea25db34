package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;

/**
 * 我的创建 课程包 of MyReport.cps; no caller reads its fields yet
 */
public class MyReportCp implements Serializable {
}
