/*
 * Carries the department directory a user picked as an event object; it is set once in the
 * constructor and only read back through getDept.
 */
package com.norlevik.hdms.app.ui.main.edoc.event;

import com.norlevik.hdms.app.ui.main.edoc.model.EDataDeptDirectory;

/**
 * 选择部门
 */

public class EDataSelectedDeptChangeEvent {
    private EDataDeptDirectory dept;

    public EDataSelectedDeptChangeEvent(EDataDeptDirectory dept) {
        this.dept = dept;
    }

    public EDataDeptDirectory getDept() {
        return dept;
    }
}
