/*
 * Holds one person's row: a rank, course and time counts split into offline and online, a credit
 * value, and the eid, img and name strings.
 */
package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;

public class DeptInfoPersonData implements Serializable {

    /**
     * rank is stored as given; nothing here keeps ranks unique or ordered across the rows of
     * DeptInfoPerson.getData.
     */
    private int rank;
    private int offline_courses;
    private int online_courses;
    private int offline_time;
    private int online_time;
    private int credit;
    private String eid;
    private String img;
    private String name;

    public int getOffline_courses() {
        return offline_courses;
    }

    public void setOffline_courses(int offline_courses) {
        this.offline_courses = offline_courses;
    }

    public int getOnline_courses() {
        return online_courses;
    }

    public void setOnline_courses(int online_courses) {
        this.online_courses = online_courses;
    }

    public int getOffline_time() {
        return offline_time;
    }

    public void setOffline_time(int offline_time) {
        this.offline_time = offline_time;
    }

    public int getOnline_time() {
        return online_time;
    }

    public void setOnline_time(int online_time) {
        this.online_time = online_time;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getEid() {
        // Unlike getImg and getName, this returns eid unchanged, so it can be null.
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getImg() {
        // A null img or name reads back as an empty string, so callers test for emptiness rather
        // than null.
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
