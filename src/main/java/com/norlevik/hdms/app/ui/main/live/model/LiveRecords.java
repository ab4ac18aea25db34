/*
 * Wraps a list of LiveRecord. When none was set, getData returns a fresh empty list, so adding to
 * that result stores nothing in this object.
 */
package com.norlevik.hdms.app.ui.main.live.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播录制视频列表
 */
public class LiveRecords implements Serializable {

    private List<LiveRecord> data;

    public List<LiveRecord> getData() {
        return data == null ? new ArrayList<LiveRecord>() : data;
    }

    public void setData(List<LiveRecord> data) {
        this.data = data;
    }
}
