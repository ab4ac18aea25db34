/*
 * Holds a set of integer counters for a profile report, each exposed through a plain getter and
 * setter pair with no validation or derived values.
 */
package com.norlevik.hdms.app.model.profile;

public class MyReport {

    /**
     * Every counter is a primitive int, so a counter that was never set reads as zero rather than
     * null, and no setter rejects negative values.
     */
    private int note;
    private int exam;
    private int eva;
    private int waiting;
    private int requesting;
    private int onlineCourse;
    private int liveplan;
    private int posts;
    private int vote;
    private int cycleeva;
    private int assignable;
    /**
     * The accessors keep the lower-case i after get and set (getiCreated, setiCreated), so any
     * mapping that works from accessor names sees exactly that spelling.
     */
    private int iCreated;

    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public int getExam() {
        return exam;
    }

    public void setExam(int exam) {
        this.exam = exam;
    }

    public int getEva() {
        return eva;
    }

    public void setEva(int eva) {
        this.eva = eva;
    }

    public int getWaiting() {
        return waiting;
    }

    public void setWaiting(int waiting) {
        this.waiting = waiting;
    }

    public int getRequesting() {
        return requesting;
    }

    public void setRequesting(int requesting) {
        this.requesting = requesting;
    }

    public int getOnlineCourse() {
        return onlineCourse;
    }

    public void setOnlineCourse(int onlineCourse) {
        this.onlineCourse = onlineCourse;
    }

    public int getLiveplan() {
        return liveplan;
    }

    public void setLiveplan(int liveplan) {
        this.liveplan = liveplan;
    }

    public int getPosts() {
        return posts;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public int getCycleeva() {
        return cycleeva;
    }

    public void setCycleeva(int cycleeva) {
        this.cycleeva = cycleeva;
    }

    public int getAssignable() {
        return assignable;
    }

    public void setAssignable(int assignable) {
        this.assignable = assignable;
    }

    public int getiCreated() {
        return iCreated;
    }

    public void setiCreated(int iCreated) {
        this.iCreated = iCreated;
    }
}
