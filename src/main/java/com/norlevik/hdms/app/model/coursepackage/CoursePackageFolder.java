/*
 * Holds one folder level of the package tree, with its own list of CoursePackageChild entries. It
 * reports the folder view type to StoreCoursePackageAdapter through MultiItemEntity. The children
 * list is stored as given and is null until it is set.
 */
package com.norlevik.hdms.app.model.coursepackage;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.ui.main.coursepackage.store.adapter.StoreCoursePackageAdapter;

import java.io.Serializable;
import java.util.List;

public class CoursePackageFolder implements MultiItemEntity, Serializable {

    private String eid;
    private String name;
    private List<CoursePackageChild> children;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CoursePackageChild> getChildren() {
        return children;
    }

    public void setChildren(List<CoursePackageChild> children) {
        this.children = children;
    }

    @Override
    public int getItemType() {
        // Always returns the adapter's folder constant, so every instance uses the folder row
        // layout.
        return StoreCoursePackageAdapter.StoreCoursePackageAdapterTypeFolder;
    }
}
