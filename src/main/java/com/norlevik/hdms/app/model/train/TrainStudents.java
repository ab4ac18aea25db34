/*
 * Pairs a TrainStudent enrollment list with a size string. getSize maps null to "0", while
 * getEnrollments returns null when unset; serializing requires serializable TrainStudent elements.
 */
package com.norlevik.hdms.app.model.train;

import java.io.Serializable;
import java.util.List;

public class TrainStudents implements Serializable {
    private List<TrainStudent> enrollments;
    private String size;

    public String getSize() {
        return size == null ? "0" : size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public List<TrainStudent> getEnrollments() {
        return enrollments;
    }

    public void setEnrollments(List<TrainStudent> enrollments) {
        this.enrollments = enrollments;
    }
}
