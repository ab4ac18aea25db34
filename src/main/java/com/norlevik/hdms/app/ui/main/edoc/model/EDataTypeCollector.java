/*
 * Holds one node of a document category tree along with its document count. Like the department
 * tree, it nests children of its own type, lists ancestor eids and keeps state flags beside the
 * data. String getters return empty text and list getters return an empty list instead of null.
 */
package com.norlevik.hdms.app.ui.main.edoc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文档 分类目录树节点 (size documents); floor, open, selected, first and last are set by the screen
 */
public class EDataTypeCollector implements Serializable {

    private String eid;
    private String name;
    /**
     * This is an int field, so it reads 0 until it is set.
     */
    private int size;
    private List<EDataTypeCollector> children;
    private List<String> supEids;
    private int floor;
    private boolean open;
    private boolean selected;
    /**
     * first and last start false and change only through their setters; nothing here works them
     * out from the node's place among its siblings.
     */
    private boolean first;
    private boolean last;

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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<EDataTypeCollector> getChildren() {
        // A list returned for an unset field is new on each call and is not kept.
        return children == null ? new ArrayList<EDataTypeCollector>() : children;
    }

    public void setChildren(List<EDataTypeCollector> children) {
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
