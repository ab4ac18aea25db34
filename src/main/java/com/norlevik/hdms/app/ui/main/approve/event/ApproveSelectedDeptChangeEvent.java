/*
 * Carries one Dept, fixed at construction, as the payload of a selected-department change.
 */
package com.norlevik.hdms.app.ui.main.approve.event;

import com.norlevik.hdms.app.ui.main.approve.model.Dept;

public class ApproveSelectedDeptChangeEvent {

    private Dept dept;

    public ApproveSelectedDeptChangeEvent(Dept dept) {
        this.dept = dept;
    }

    public Dept getDept() {
        return dept;
    }
}
