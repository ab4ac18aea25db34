/*
 * Holds one recorded video of a live for serialisation and list display. Every string getter
 * except getVid returns an empty string in place of null, so callers can use the values without
 * null checks. The numeric fields default to zero and selected defaults to false.
 */
package com.norlevik.hdms.app.ui.main.live.model;

import java.io.Serializable;

/**
 * 直播录制视频; selected is set by the records list
 */
public class LiveRecord implements Serializable {

    private String snapshotUrl;
    private String origUrl;
    private String begin;
    private String end;
    private double duration;
    private double initialSize;
    /**
     * List state rather than recording data. It is serialised together with the other fields.
     */
    private boolean selected;
    private String vid;

    /**
     * Unlike the other string getters, this one returns null when no vid was set.
     */
    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getSnapshotUrl() {
        return snapshotUrl == null ? "" : snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public String getOrigUrl() {
        return origUrl == null ? "" : origUrl;
    }

    public void setOrigUrl(String origUrl) {
        this.origUrl = origUrl;
    }

    public String getBegin() {
        return begin == null ? "" : begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end == null ? "" : end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getInitialSize() {
        return initialSize;
    }

    public void setInitialSize(double initialSize) {
        this.initialSize = initialSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
