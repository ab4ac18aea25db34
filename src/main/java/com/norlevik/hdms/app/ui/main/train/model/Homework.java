/*
 * Serializable holder of one homework's eid and name, whose plain getters return null when a field
 * was never set.
 */
package com.norlevik.hdms.app.ui.main.train.model;

import java.io.Serializable;

/**
 * 培训作业 of TrainDetail.homeworkTemps: one summary asked of the trainees
 */
public class Homework implements Serializable {

    private String eid;
    private String name;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
