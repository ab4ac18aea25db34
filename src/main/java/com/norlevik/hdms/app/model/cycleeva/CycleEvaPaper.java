/*
 * Holds one evaluation paper in a cycle evaluation: id, the name and avatar shown for it, a way
 * string, and an int status. All are stored as given, and this class defines no named status
 * values or checks.
 */
package com.norlevik.hdms.app.model.cycleeva;

import java.io.Serializable;

public class CycleEvaPaper implements Serializable {

    private String eid;
    private String name;
    private String avatar;
    private String way;
    /**
     * A raw int with no constants here, so any value is accepted and it reads 0 until set.
     */
    private int status;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
