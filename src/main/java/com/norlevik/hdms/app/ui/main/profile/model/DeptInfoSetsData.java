package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;

/**
 * 岗位课程统计 条目: course total, passed and not passed counts of one position
 */
public class DeptInfoSetsData implements Serializable {

    private String eid;
    private String name;
    private String img;
    private int total;
    private int passed;
    private int need;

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

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPassed() {
        return passed;
    }

    public void setPassed(int passed) {
        this.passed = passed;
    }

    public int getNeed() {
        return need;
    }

    public void setNeed(int need) {
        this.need = need;
    }
}
