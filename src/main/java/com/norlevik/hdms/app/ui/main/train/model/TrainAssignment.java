/*
 * Serializable report of one homework: two counts plus a page of TrainPaperReport papers, with
 * getPapers guarding against null.
 */
package com.norlevik.hdms.app.ui.main.train.model;

import com.norlevik.hdms.app.model.train.TrainPaperReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 培训作业报告: submitted count (size), enrolled count and one page of papers
 */
public class TrainAssignment implements Serializable {

    private int size;
    private int enrollSize;
    private List<TrainPaperReport> papers;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getEnrollSize() {
        return enrollSize;
    }

    public void setEnrollSize(int enrollSize) {
        this.enrollSize = enrollSize;
    }

    public List<TrainPaperReport> getPapers() {
        // A null list comes back as a new empty ArrayList, so callers can iterate without a null
        // check; items added to that fresh list are not stored.
        return papers == null ? new ArrayList<TrainPaperReport>() : papers;
    }

    public void setPapers(List<TrainPaperReport> papers) {
        this.papers = papers;
    }
}
