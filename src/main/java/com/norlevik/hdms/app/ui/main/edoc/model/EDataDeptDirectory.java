/*
 * Holds one node of a department directory tree: its eid and name, child nodes of the same type,
 * the eids of its ancestors, and three state fields beside the data. Getters never return null.
 */
package com.norlevik.hdms.app.ui.main.edoc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文档 部门目录树节点; floor, open and selected are set by the screen, supEids holds the eids of the ancestors
 */
public class EDataDeptDirectory implements Serializable {

    private String eid;
    private String name;
    private List<EDataDeptDirectory> children;
    private List<String> supEids;
    private int floor;
    private boolean open;
    private boolean selected;

    public String getEid() {
        // A null eid is returned as an empty string.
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

    public List<EDataDeptDirectory> getChildren() {
        // When no list was set, a new empty list is returned each time and is not stored, so items
        // added to it are lost; setChildren stores the given list itself.
        return children == null ? new ArrayList<EDataDeptDirectory>() : children;
    }

    public void setChildren(List<EDataDeptDirectory> children) {
        this.children = children;
    }

    public List<String> getSupEids() {
        return supEids == null ? new ArrayList<String>() : supEids;
    }

    public void setSupEids(List<String> supEids) {
        this.supEids = supEids;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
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
}
