/*
 * Wraps a list of per-person rows together with a creditEnable flag.
 */
package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeptInfoPerson implements Serializable {

    private boolean creditEnable;
    private List<DeptInfoPersonData> data;

    public boolean isCreditEnable() {
        return creditEnable;
    }

    public void setCreditEnable(boolean creditEnable) {
        this.creditEnable = creditEnable;
    }

    public List<DeptInfoPersonData> getData() {
        // A null list reads back as a new empty ArrayList that is not stored, so adding to it
        // leaves this object unchanged; use setData to keep a list.
        return data == null ? new ArrayList<DeptInfoPersonData>() : data;
    }

    public void setData(List<DeptInfoPersonData> data) {
        this.data = data;
    }
}
