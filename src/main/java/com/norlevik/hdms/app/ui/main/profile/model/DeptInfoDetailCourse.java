package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;

/**
 * 部门统计 课程: course count and learning hours
 */
public class DeptInfoDetailCourse implements Serializable {

    private int total;
    private double hours;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public double getHours() {
        return hours;
    }

    public void setHours(double hours) {
        this.hours = hours;
    }
}
