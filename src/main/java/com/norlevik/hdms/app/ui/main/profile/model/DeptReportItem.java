package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;

/**
 * 部门学习统计 条目 of DeptReportPage; no caller reads its fields yet
 */
public class DeptReportItem implements Serializable {
}
