/*
 * Top-level expandable group for the records section of one CoursePackage. Its children are
 * CoursePackageAdapterRecordsItem rows, kept in the inherited sub-item list. getItemType returns
 * the records-head tag so the multi-type adapter picks that header layout.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.model.coursepackage.CoursePackage;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageAdapter;

public class CoursePackageAdapterRecordsHead extends AbstractExpandableItem<CoursePackageAdapterRecordsItem> implements MultiItemEntity {

    private CoursePackage coursePackage;

    public CoursePackageAdapterRecordsHead(CoursePackage coursePackage) {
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
        // Must match the tag CoursePackageAdapter registers for the records head layout.
        return CoursePackageAdapter.CoursePackageAdapterRecordsHeadTag;
    }

    @Override
    public int getLevel() {
        // Level 0 marks this entry as an outermost group.
        return 0;
    }
}
