/*
 * Stores a name and four int counts for one row under DeptInfoSetDetail: pass_sel with total_sel,
 * and pass_com with total_com.
 */
package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;

public class DeptInfoSetDetailData implements Serializable {

    private String name;
    /**
     * Counts are stored exactly as set; no check keeps a pass count non-negative or at or below
     * its total.
     */
    private int pass_sel;
    private int total_sel;
    private int total_com;
    private int pass_com;

    public int getPass_sel() {
        return pass_sel;
    }

    public void setPass_sel(int pass_sel) {
        this.pass_sel = pass_sel;
    }

    public int getTotal_sel() {
        return total_sel;
    }

    public void setTotal_sel(int total_sel) {
        this.total_sel = total_sel;
    }

    public int getTotal_com() {
        return total_com;
    }

    public void setTotal_com(int total_com) {
        this.total_com = total_com;
    }

    public int getPass_com() {
        return pass_com;
    }

    public void setPass_com(int pass_com) {
        this.pass_com = pass_com;
    }

    public String getName() {
        // Returns name unchanged, so it may be null, unlike DeptInfoSetDetail.getName.
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
