/*
 * Carries six independent int counters, grouped as done and total pairs for offline, online and
 * course development, with plain accessors and no derived values.
 */
package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;

/**
 * Holds done and total counts for offline, online and course development.
 */
public class DeptInfoDetailProgram implements Serializable {

    /**
     * No setter checks that a done value stays within its total or is non-negative; each value is
     * stored exactly as given.
     */
    private int offline_done;
    private int offline_total;
    private int online_done;
    private int online_total;
    /**
     * A freshly built instance, such as the one DeptInfoDetail.getProgram returns for a null
     * program, has all six counts at 0, so a done/total ratio taken from it would divide by zero.
     */
    private int coursedev_total;
    private int coursedev_done;

    public int getOffline_done() {
        return offline_done;
    }

    public void setOffline_done(int offline_done) {
        this.offline_done = offline_done;
    }

    public int getOffline_total() {
        return offline_total;
    }

    public void setOffline_total(int offline_total) {
        this.offline_total = offline_total;
    }

    public int getOnline_done() {
        return online_done;
    }

    public void setOnline_done(int online_done) {
        this.online_done = online_done;
    }

    public int getOnline_total() {
        return online_total;
    }

    public void setOnline_total(int online_total) {
        this.online_total = online_total;
    }

    public int getCoursedev_total() {
        return coursedev_total;
    }

    public void setCoursedev_total(int coursedev_total) {
        this.coursedev_total = coursedev_total;
    }

    public int getCoursedev_done() {
        return coursedev_done;
    }

    public void setCoursedev_done(int coursedev_done) {
        this.coursedev_done = coursedev_done;
    }
}
