package com.norlevik.hdms.app.ui.main.course.fragment;

/**
 * Event posted to cancel every download task of one course; the download service removes the
 * queue kept under this eid.
 */
public class StopAllTaskModel {

    private String eid;

    public StopAllTaskModel(String eid) {
        this.eid = eid;
    }

    public String getEid() {
        return eid;
    }
}
