/*
 * Leaf row wrapping one PassCheck. getItemType returns the pass-check item tag, so every such
 * child shares one layout.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageAdapter;

public class CoursePackageAdapterPassCheckItem implements MultiItemEntity {

    /**
     * Set through the constructor or setPassCheck. The wrapper adds no checks of its own.
     */
    private PassCheck passCheck;

    public CoursePackageAdapterPassCheckItem(PassCheck passCheck) {
        this.passCheck = passCheck;
    }

    public PassCheck getPassCheck() {
        return passCheck;
    }

    public void setPassCheck(PassCheck passCheck) {
        this.passCheck = passCheck;
    }

    @Override
    public int getItemType() {
        return CoursePackageAdapter.CoursePackageAdapterPassCheckItemTag;
    }
}
