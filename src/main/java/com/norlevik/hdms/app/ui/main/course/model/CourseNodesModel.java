/*
 * Serializable holder for a course's node list together with four int settings that default to 0.
 * getNodes returns a fresh empty list when none was set, so callers can iterate without a null
 * check.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import com.norlevik.hdms.app.model.store.CourseNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程内容 节点列表
 */
public class CourseNodesModel implements Serializable {

    private int courseType;
    private int convertStatus;
    private int masterSet;
    private int masterMins;
    private List<CourseNode> nodes;

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getConvertStatus() {
        return convertStatus;
    }

    public void setConvertStatus(int convertStatus) {
        this.convertStatus = convertStatus;
    }

    public int getMasterSet() {
        return masterSet;
    }

    public void setMasterSet(int masterSet) {
        this.masterSet = masterSet;
    }

    public int getMasterMins() {
        return masterMins;
    }

    public void setMasterMins(int masterMins) {
        this.masterMins = masterMins;
    }

    public List<CourseNode> getNodes() {
        // The empty list returned for a null field is new on each call and is not stored, so items
        // added to it are lost; setNodes is the only way to attach a list.
        return nodes == null ? new ArrayList<CourseNode>() : nodes;
    }

    public void setNodes(List<CourseNode> nodes) {
        this.nodes = nodes;
    }
}
