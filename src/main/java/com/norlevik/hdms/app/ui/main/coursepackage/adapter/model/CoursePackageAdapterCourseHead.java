/*
 * Top-level expandable group for one CoursePackage. Its children are
 * CoursePackageAdapterCourseSection entries, kept in the inherited sub-item list. getItemType
 * returns the course-head tag, so the multi-type adapter gives this row the course header layout.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.model.coursepackage.CoursePackage;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageAdapter;

public class CoursePackageAdapterCourseHead extends AbstractExpandableItem<CoursePackageAdapterCourseSection> implements MultiItemEntity {

    private CoursePackage coursePackage;

    public CoursePackageAdapterCourseHead(CoursePackage coursePackage) {
        this.coursePackage = coursePackage;
    }

    public CoursePackage getCoursePackage() {
        return coursePackage;
    }

    public void setCoursePackage(CoursePackage coursePackage) {
        this.coursePackage = coursePackage;
    }

    @Override
    public int getItemType() {
        // Must match the tag CoursePackageAdapter registers for the course head layout.
        return CoursePackageAdapter.CoursePackageAdapterCourseHeadTag;
    }

    @Override
    public int getLevel() {
        // Level 0 marks this entry as an outermost group.
        return 0;
    }
}
