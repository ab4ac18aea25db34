/*
 * Holds a list of learner entries along with the count of passed learners, the caller's rank and a
 * status code, and is Serializable. Unlike CoursePackageTop.getLearners, getData returns the field
 * as is, so it can be null. The int fields read 0 until set.
 */
package com.norlevik.hdms.app.model.coursepackage;

import java.io.Serializable;
import java.util.List;

public class CoursePackageTopUsers implements Serializable {

    private List<CoursePackageTopUser> data;
    private int passedLearners;
    private int myRank;
    private int status;   //状态

    public List<CoursePackageTopUser> getData() {
        return data;
    }

    public void setData(List<CoursePackageTopUser> data) {
        this.data = data;
    }

    public int getPassedLearners() {
        return passedLearners;
    }

    public void setPassedLearners(int passedLearners) {
        this.passedLearners = passedLearners;
    }

    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
