/*
 * Leaf row wrapping one CoursePackageChild. getItemType returns the course-item tag, so the
 * adapter uses the course-item layout for it.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageChild;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageAdapter;

public class CoursePackageAdapterCourseItem implements MultiItemEntity {

    private CoursePackageChild child;

    public CoursePackageAdapterCourseItem(CoursePackageChild child) {
        this.child = child;
    }

    public CoursePackageChild getChild() {
        return child;
    }

    public void setChild(CoursePackageChild child) {
        this.child = child;
    }

    @Override
    public int getItemType() {
        // Each child wrapper reports the same tag, whatever the child holds.
        return CoursePackageAdapter.CoursePackageAdapterCourseItemTag;
    }
}
