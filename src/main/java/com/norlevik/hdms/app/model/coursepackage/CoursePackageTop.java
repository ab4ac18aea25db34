/*
 * Pairs an image string with a list of learners. getImage may return null, while getLearners
 * returns a new empty list when none is set, so items added to that returned list are not stored.
 */
package com.norlevik.hdms.app.model.coursepackage;

import java.util.ArrayList;
import java.util.List;

public class CoursePackageTop {

    private String image;
    private List<CoursePackageTopUser> learners;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<CoursePackageTopUser> getLearners() {
        return learners == null ? new ArrayList<CoursePackageTopUser>() : learners;
    }

    public void setLearners(List<CoursePackageTopUser> learners) {
        this.learners = learners;
    }
}
