/*
 * Groups a course's pass checks and their names with a master-set number and a learn-in-order
 * flag. Both list getters return a new empty list when the field is null. That list is not saved
 * to the field, so items added to it are lost unless they are passed back through the setter.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import com.norlevik.hdms.app.model.PassCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * 关卡介绍
 */
public class CoursePassCheckModel {

    private List<PassCheck> passchecks;
    private int masterSet;
    private boolean learnInOrder;
    private List<String> passcheckNames;

    public int getMasterSet() {
        return masterSet;
    }

    public void setMasterSet(int masterSet) {
        this.masterSet = masterSet;
    }

    public List<PassCheck> getPasschecks() {
        return passchecks == null ? new ArrayList<PassCheck>() : passchecks;
    }

    public void setPasschecks(List<PassCheck> passchecks) {
        this.passchecks = passchecks;
    }

    public boolean isLearnInOrder() {
        return learnInOrder;
    }

    public void setLearnInOrder(boolean learnInOrder) {
        this.learnInOrder = learnInOrder;
    }

    public List<String> getPasscheckNames() {
        return passcheckNames == null ? new ArrayList<String>() : passcheckNames;
    }

    public void setPasscheckNames(List<String> passcheckNames) {
        this.passcheckNames = passcheckNames;
    }
}
