/*
 * Expandable entry for one CoursePackageSection. Its children are CoursePackageAdapterCourseItem
 * rows, and it carries an extra isFolder flag next to the section. getItemType returns the
 * course-section tag so it gets its own layout.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageSection;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageAdapter;

public class CoursePackageAdapterCourseSection extends AbstractExpandableItem<CoursePackageAdapterCourseItem> implements MultiItemEntity {

    private CoursePackageSection section;
    /**
     * The constructor does not set this, so it starts false until setFolder is called. It is
     * stored apart from the section data.
     */
    private boolean isFolder;

    public CoursePackageAdapterCourseSection(CoursePackageSection section) {
        this.section = section;
    }

    public CoursePackageSection getSection() {
        return section;
    }

    public void setSection(CoursePackageSection section) {
        this.section = section;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    @Override
    public int getItemType() {
        // Must match the tag CoursePackageAdapter registers for the section layout.
        return CoursePackageAdapter.CoursePackageAdapterCourseSectionTag;
    }

    @Override
    public int getLevel() {
        // Returns level 0, the same value the head entries in this package return.
        return 0;
    }
}
