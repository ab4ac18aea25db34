package com.norlevik.hdms.app.ui.main.task.fragment;

import com.norlevik.hdms.app.model.store.CourseNode;

import java.util.Map;

/**
 * Host callbacks of OnLineStudyFragment: page changes, time spent on a node and study progress.
 */
public interface OnReadContentAtIndexLinstener {

    void contentViewDidScroll(CourseNode node);

    Map<String, String> onStaySecondChangeAtIndex(int index, int staySeconds, CourseNode node);

    void onProgressUpdate(float progress, CourseNode node);
}
