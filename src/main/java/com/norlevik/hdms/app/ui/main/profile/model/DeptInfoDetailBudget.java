package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;

/**
 * 部门统计 预算: total, used and remaining budget
 */
public class DeptInfoDetailBudget implements Serializable {

    private double total;
    private double used;
    private double remains;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getUsed() {
        return used;
    }

    public void setUsed(double used) {
        this.used = used;
    }

    public double getRemains() {
        return remains;
    }

    public void setRemains(double remains) {
        this.remains = remains;
    }
}
