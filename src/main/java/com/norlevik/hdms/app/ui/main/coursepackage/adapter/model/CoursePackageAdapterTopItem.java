/*
 * Adapter row of view type 19 that carries a list of CoursePackageTopUser entries.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageTopUser;

import java.util.ArrayList;
import java.util.List;

public class CoursePackageAdapterTopItem implements MultiItemEntity {
    private List<CoursePackageTopUser> topItems;

    public List<CoursePackageTopUser> getTopItems() {
        // A null list reads as a new empty list on each call, so callers can iterate without a
        // check, but adding to it stores nothing.
        if (this.topItems==null){
            return new ArrayList<>();
        }
        return topItems;
    }

    public void setTopItems(List<CoursePackageTopUser> topItems) {
        this.topItems = topItems;
    }

    @Override
    public int getItemType() {
        return 19;
    }

}
