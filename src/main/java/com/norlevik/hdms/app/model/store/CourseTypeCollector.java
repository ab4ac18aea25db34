/*
 * Holds one node of a course-type tree along with display values and state flags; the class only
 * stores values and runs no logic of its own. Nesting comes from children and summary, both lists
 * of this same type, so a whole tree is built by setting lists on each node, and both stay null
 * until set. Because it is Serializable, a node serializes together with every node reachable
 * through those lists, and each element reached must itself be serializable for that to succeed.
 */
package com.norlevik.hdms.app.model.store;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseTypeCollector implements Serializable {

    private String eid;
    private String name;
    private String image;
    private String color;
    private String bgcolor;
    /**
     * size and floor are plain ints defaulting to 0; nothing here checks them against the contents
     * of children or summary.
     */
    private int size;
    private int floor;
    /**
     * Starts as an empty ArrayList, so getSupEids returns a list a caller can add to without a
     * null check; setSupEids replaces that reference, and passing null brings the null case back.
     */
    private List<String> supEids = new ArrayList<>();
    /**
     * Null until setChildren is called, so code walking the tree must treat null and an empty list
     * alike as having no children.
     */
    private List<CourseTypeCollector> children;
    private List<CourseTypeCollector> summary;
    /**
     * The six flags default to false and are independent; nothing here keeps first and last
     * exclusive, so a one-item row may have both true.
     */
    private boolean root;
    private boolean virtual;
    private boolean open;
    private boolean selected;
    private boolean first;
    private boolean last;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public List<String> getSupEids() {
        return supEids;
    }

    public void setSupEids(List<String> supEids) {
        this.supEids = supEids;
    }

    public List<CourseTypeCollector> getChildren() {
        return children;
    }

    public void setChildren(List<CourseTypeCollector> children) {
        this.children = children;
    }

    public List<CourseTypeCollector> getSummary() {
        return summary;
    }

    public void setSummary(List<CourseTypeCollector> summary) {
        this.summary = summary;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
