/*
 * Combines a department count with lists of years and departments.
 */
package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeptInfoSummary implements Serializable {

    /**
     * deptsize is set on its own and is neither derived from nor checked against the size of
     * depts.
     */
    private int deptsize;
    private List<DeptInfoYear> years;
    private List<DeptInfoDept> depts;

    public int getDeptsize() {
        return deptsize;
    }

    public void setDeptsize(int deptsize) {
        this.deptsize = deptsize;
    }

    public List<DeptInfoDept> getDepts() {
        // Returns depts as stored, possibly null, whereas getYears substitutes a fresh empty list.
        return depts;
    }

    public void setDepts(List<DeptInfoDept> depts) {
        this.depts = depts;
    }

    public List<DeptInfoYear> getYears() {
        return years == null ? new ArrayList<DeptInfoYear>() : years;
    }

    public void setYears(List<DeptInfoYear> years) {
        this.years = years;
    }
}
