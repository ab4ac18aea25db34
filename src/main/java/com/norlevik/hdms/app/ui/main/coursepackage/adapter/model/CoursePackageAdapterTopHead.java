/*
 * Wraps one CoursePackageTop as an expandable, level-0 row of view type 18 in a multi-type
 * adapter. Its children are CoursePackageAdapterTopItem rows of type 19, held through the
 * AbstractExpandableItem base. The no-argument constructor leaves topItems null until setTopItems
 * is called.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageTop;

public class CoursePackageAdapterTopHead extends AbstractExpandableItem<CoursePackageAdapterTopItem> implements MultiItemEntity {
    private CoursePackageTop topItems;

    public CoursePackageTop getTopItems() {
        return topItems;
    }

    public void setTopItems(CoursePackageTop topItems) {
        this.topItems = topItems;
    }

    @Override
    public int getItemType() {
        return 18;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public CoursePackageAdapterTopHead(CoursePackageTop topItems) {
        this.topItems=topItems;
    }

    public CoursePackageAdapterTopHead(){

    }

}
