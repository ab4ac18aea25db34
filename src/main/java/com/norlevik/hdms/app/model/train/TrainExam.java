/*
 * Groups the counts size and enrollSize with a list of TrainPaperReport entries; it has the same
 * shape as TrainEva and shares its report type.
 */
package com.norlevik.hdms.app.model.train;

import java.io.Serializable;
import java.util.List;

public class TrainExam implements Serializable {

    private int size;
    private int enrollSize;
    /**
     * Null until setPapers; nothing ties its length to size or enrollSize, so callers must not
     * assume they match.
     */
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
        return papers;
    }

    public void setPapers(List<TrainPaperReport> papers) {
        this.papers = papers;
    }
}
