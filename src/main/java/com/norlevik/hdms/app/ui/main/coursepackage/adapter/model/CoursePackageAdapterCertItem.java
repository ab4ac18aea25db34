/*
 * Child row under a certificate group. It pairs one CoursePackageCert with a pass flag, and
 * getItemType returns the adapter's cert-item tag so the row gets its own layout.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageCert;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageAdapter;

public class CoursePackageAdapterCertItem implements MultiItemEntity {

    private CoursePackageCert cert;
    /**
     * Kept apart from the cert object, so a pass state can be given through the constructor or
     * setPassed without touching the cert data.
     */
    private boolean passed;

    public CoursePackageAdapterCertItem(CoursePackageCert cert, boolean passed) {
        this.cert = cert;
        this.passed = passed;
    }

    public CoursePackageCert getCert() {
        return cert;
    }

    public void setCert(CoursePackageCert cert) {
        this.cert = cert;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    @Override
    public int getItemType() {
        return CoursePackageAdapter.CoursePackageAdapterCertItemTag;
    }
}
