/*
 * Serializable holder of three strings, a float score and an int learners count, with plain
 * accessors.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LivePlanRelatedCourse implements Serializable {

    private String eid;
    private String title;
    private String img;
    /**
     * Stored as float, so a value such as 4.5 is kept exactly while most decimal fractions are
     * approximated.
     */
    private float score;
    /**
     * Starts at 0 and is not bounded here.
     */
    private int learners;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getLearners() {
        return learners;
    }

    public void setLearners(int learners) {
        this.learners = learners;
    }
}
