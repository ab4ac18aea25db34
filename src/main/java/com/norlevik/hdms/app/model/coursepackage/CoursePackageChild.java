/*
 * Holds one course inside a package folder. It is also a leaf row for StoreCoursePackageAdapter:
 * by implementing the BaseRecyclerViewAdapterHelper MultiItemEntity interface, it tells that
 * adapter which view type to use. Its data fields (name, image, message, learner count, mastery
 * minutes, score, status, phaseType and the compulsory, mobileable and valid flags) are plain
 * values with accessors. None of them is derived or checked here. It is Serializable, so a child
 * can be passed whole to another screen.
 */
package com.norlevik.hdms.app.model.coursepackage;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.ui.main.coursepackage.store.adapter.StoreCoursePackageAdapter;

import java.io.Serializable;

public class CoursePackageChild implements MultiItemEntity, Serializable {

    private String eid;
    private String name;
    private String image;
    private String message;
    private int learners;
    private int masterMins;
    private float score;
    /**
     * status and phaseType are raw ints; this class defines no named constants for them and
     * accepts any value.
     */
    private int status;
    private int phaseType;
    /**
     * The three booleans default to false, so a child built without them reads as not compulsory,
     * not mobileable and not valid.
     */
    private boolean compulsory;
    private boolean mobileable;
    private boolean valid;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getLearners() {
        return learners;
    }

    public void setLearners(int learners) {
        this.learners = learners;
    }

    public int getMasterMins() {
        return masterMins;
    }

    public void setMasterMins(int masterMins) {
        this.masterMins = masterMins;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPhaseType() {
        return phaseType;
    }

    public void setPhaseType(int phaseType) {
        this.phaseType = phaseType;
    }

    public boolean isCompulsory() {
        return compulsory;
    }

    public void setCompulsory(boolean compulsory) {
        this.compulsory = compulsory;
    }

    public boolean isMobileable() {
        return mobileable;
    }

    public void setMobileable(boolean mobileable) {
        this.mobileable = mobileable;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public int getItemType() {
        // Every instance returns the same adapter constant, whatever its data, so the adapter
        // always picks the child layout for it. Changing the constant's value in the adapter
        // changes the type reported here.
        return StoreCoursePackageAdapter.StoreCoursePackageAdapterTypeChild;
    }
}
