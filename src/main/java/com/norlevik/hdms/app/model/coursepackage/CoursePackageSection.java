/*
 * Holds the top level of the package tree, a section with its folders. It extends the library's
 * AbstractExpandableItem, so the adapter can expand and collapse it. total and passed are counts
 * stored alongside the folders and are not computed from them. The children field is separate from
 * the base class's sub-item list: nothing here copies the folders into it, so setChildren alone
 * does not give the expandable item any sub-items.
 */
package com.norlevik.hdms.app.model.coursepackage;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.ui.main.coursepackage.store.adapter.StoreCoursePackageAdapter;

import java.io.Serializable;
import java.util.List;

public class CoursePackageSection extends AbstractExpandableItem<CoursePackageFolder> implements MultiItemEntity, Serializable {

    private String eid;
    private String name;
    private int total;
    /**
     * An int count, unlike the boolean passed fields elsewhere. Nothing here keeps it at or below
     * total.
     */
    private int passed;
    private List<CoursePackageFolder> children;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPassed() {
        return passed;
    }

    public void setPassed(int passed) {
        this.passed = passed;
    }

    public List<CoursePackageFolder> getChildren() {
        return children;
    }

    public void setChildren(List<CoursePackageFolder> children) {
        this.children = children;
    }

    @Override
    public int getItemType() {
        return StoreCoursePackageAdapter.StoreCoursePackageAdapterTypeSection;
    }

    @Override
    public int getLevel() {
        // Fixed at 0, which marks every section as the outermost level when the adapter expands or
        // collapses items.
        return 0;
    }
}
