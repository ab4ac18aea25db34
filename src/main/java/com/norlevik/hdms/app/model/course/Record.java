/*
 * ORMLite-mapped record keyed by its own eid, with rosterEid pointing to the roster it belongs to,
 * so many records can share one rosterEid. The parameters are stored as one JSON string and the
 * time as text. No getter replaces null, unlike the list and history classes.
 */
package com.norlevik.hdms.app.model.course;

import com.j256.ormlite.field.DatabaseField;

public class Record {

    @DatabaseField
    private String recordJson;// 每个参数
    @DatabaseField
    private String time;
    @DatabaseField
    private String rosterEid;  //名单eid
    @DatabaseField(id = true)
    private String eid;  //这条名单下的每个记录唯一eid

    public String getRecordJson() {
        return recordJson;
    }

    public void setRecordJson(String recordJson) {
        this.recordJson = recordJson;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRosterEid() {
        return rosterEid;
    }

    public void setRosterEid(String rosterEid) {
        this.rosterEid = rosterEid;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }
}
