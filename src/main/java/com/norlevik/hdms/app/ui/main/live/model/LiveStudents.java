/*
 * Wraps a list of LiveStudent. A missing list reads as a new empty one, so callers always get a
 * list to iterate, but changes to that empty list are not kept.
 */
package com.norlevik.hdms.app.ui.main.live.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播学员列表 one page
 */
public class LiveStudents implements Serializable {

    private List<LiveStudent> data;

    public List<LiveStudent> getData() {
        return data == null ? new ArrayList<LiveStudent>() : data;
    }

    public void setData(List<LiveStudent> data) {
        this.data = data;
    }
}
