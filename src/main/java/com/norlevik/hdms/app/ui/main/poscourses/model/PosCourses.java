/*
 * Holds the course summary: the total and passed counts and the list of positions. getSets returns
 * a new empty list when no positions came back.
 */
package com.norlevik.hdms.app.ui.main.poscourses.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 岗位精品课程 概况: course totals and the positions
 */
public class PosCourses implements Serializable {

    private int total;
    /**
     * Stored next to total. This class does not check passed against total.
     */
    private int passed;
    private List<PosCourseSet> sets;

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

    public List<PosCourseSet> getSets() {
        return sets == null ? new ArrayList<PosCourseSet>() : sets;
    }

    public void setSets(List<PosCourseSet> sets) {
        this.sets = sets;
    }
}
