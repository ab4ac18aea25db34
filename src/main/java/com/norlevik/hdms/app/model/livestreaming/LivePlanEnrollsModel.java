/*
 * Serializable pair of an int totalSize and a list of TrainStudent entries.
 */
package com.norlevik.hdms.app.model.livestreaming;

import com.norlevik.hdms.app.model.train.TrainStudent;

import java.io.Serializable;
import java.util.List;

public class LivePlanEnrollsModel implements Serializable {

    /**
     * Stored apart from students, so nothing here makes it equal students.size(); the two are set
     * independently.
     */
    private int totalSize;
    private List<TrainStudent> students;

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public List<TrainStudent> getStudents() {
        return students;
    }

    public void setStudents(List<TrainStudent> students) {
        this.students = students;
    }
}
