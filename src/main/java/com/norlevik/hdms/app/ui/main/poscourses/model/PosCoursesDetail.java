/*
 * Holds a position's course detail: totals and pass counts kept apart for the com and sel groups,
 * plus the course entries. No combined figure is stored, so a reader must add the two. For
 * example, total_com 3 and total_sel 2 give 5 courses.
 */
package com.norlevik.hdms.app.ui.main.poscourses.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 岗位精品课程 详情: compulsory/selective totals and passes, and the courses
 */
public class PosCoursesDetail implements Serializable {

    private int total_com;
    private int total_sel;
    private int pass_com;
    private int pass_sel;
    /**
     * getData never returns null; an absent list becomes a new empty one.
     */
    private List<PosCoursesDetailData> data;

    public int getTotal_com() {
        return total_com;
    }

    public void setTotal_com(int total_com) {
        this.total_com = total_com;
    }

    public int getTotal_sel() {
        return total_sel;
    }

    public void setTotal_sel(int total_sel) {
        this.total_sel = total_sel;
    }

    public int getPass_com() {
        return pass_com;
    }

    public void setPass_com(int pass_com) {
        this.pass_com = pass_com;
    }

    public int getPass_sel() {
        return pass_sel;
    }

    public void setPass_sel(int pass_sel) {
        this.pass_sel = pass_sel;
    }

    public List<PosCoursesDetailData> getData() {
        return data == null ? new ArrayList<PosCoursesDetailData>() : data;
    }

    public void setData(List<PosCoursesDetailData> data) {
        this.data = data;
    }
}
