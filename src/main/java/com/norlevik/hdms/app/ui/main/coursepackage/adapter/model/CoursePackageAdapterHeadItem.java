/*
 * Leaf row holding a CoursePackage under the expand-head group. getItemType returns the head-item
 * tag so the adapter binds it with that layout.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.model.coursepackage.CoursePackage;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageAdapter;

public class CoursePackageAdapterHeadItem implements MultiItemEntity {

    private CoursePackage coursePackage;

    public CoursePackageAdapterHeadItem(CoursePackage coursePackage) {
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
        // Must differ from the group's ExpandHeadTag so the child is not drawn as another header.
        return CoursePackageAdapter.CoursePackageAdapterHeadItemTag;
    }
}
