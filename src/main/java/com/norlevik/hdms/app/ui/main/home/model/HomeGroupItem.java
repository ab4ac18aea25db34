/*
 * Holds one home group tab: its eid, name and top mark. eid and name read as an empty string when
 * null, and top is false unless set.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import java.io.Serializable;

/**
 * 首页 分组 tab
 */
public class HomeGroupItem implements Serializable {

    private String eid;
    private String name;
    private boolean top;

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

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
