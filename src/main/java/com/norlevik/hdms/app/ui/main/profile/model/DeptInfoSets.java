/*
 * Wraps a single list of DeptInfoSetsData; getData returns the stored reference, which is null
 * until setData is called.
 */
package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;
import java.util.List;

public class DeptInfoSets implements Serializable {

    private List<DeptInfoSetsData> data;

    public List<DeptInfoSetsData> getData() {
        return data;
    }

    public void setData(List<DeptInfoSetsData> data) {
        this.data = data;
    }
}
