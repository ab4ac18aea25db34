package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;

/**
 * 统计 部门
 */
public class DeptInfoDept implements Serializable {

    private String eid;
    private String name;

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
