/*
 * Holds a course category's id, name, image and type, a list of courses, several boolean flags and
 * a size count. All of it is set from outside, with no logic tying the fields together. The string
 * getters turn null into an empty string.
 */
package com.norlevik.hdms.app.model.store;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseTag implements Serializable {

    private int type; // 1,开放课程  2,Easy网络课  3,自建课程
    private boolean bottom;
    private String image;
    private String eid;
    private String name;
    /**
     * Course must be Serializable as well, or serializing a CourseTag whose list is non-empty
     * fails.
     */
    private List<Course> data;
    private boolean root;
    private boolean hasTag;
    private boolean hasCourse;
    /**
     * Stored separately and never computed from data, so the two agree only if the caller keeps
     * them in step.
     */
    private int size;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Course> getData() {
        // A null list yields a fresh empty list on each call that is not stored, so items added to
        // it are lost.
        return data == null ? new ArrayList<Course>() : data;
    }

    public void setData(List<Course> data) {
        this.data = data;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public boolean isHasTag() {
        return hasTag;
    }

    public void setHasTag(boolean hasTag) {
        this.hasTag = hasTag;
    }

    public boolean isHasCourse() {
        return hasCourse;
    }

    public void setHasCourse(boolean hasCourse) {
        this.hasCourse = hasCourse;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
