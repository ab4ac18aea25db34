/*
 * Top-level expandable group for one CoursePackageCert. Its children are
 * CoursePackageAdapterCertItem rows, kept in the sub-item list inherited from
 * AbstractExpandableItem. getItemType returns the adapter's cert-head tag, which the multi-type
 * adapter uses to pick this row's layout.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageCert;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageAdapter;

public class CoursePackageAdapterCertHead extends AbstractExpandableItem<CoursePackageAdapterCertItem> implements MultiItemEntity {

    private CoursePackageCert coursePackage;

    public CoursePackageAdapterCertHead(CoursePackageCert coursePackage) {
        this.coursePackage = coursePackage;
    }

    public CoursePackageCert getCoursePackage() {
        return coursePackage;
    }

    public void setCoursePackage(CoursePackageCert coursePackage) {
        this.coursePackage = coursePackage;
    }

    @Override
    public int getItemType() {
        // Must match the tag CoursePackageAdapter registers for the cert head layout, or this row
        // gets the wrong view.
        return CoursePackageAdapter.CoursePackageAdapterCertHeadTag;
    }

    @Override
    public int getLevel() {
        // Level 0 marks this entry as an outermost group.
        return 0;
    }
}
