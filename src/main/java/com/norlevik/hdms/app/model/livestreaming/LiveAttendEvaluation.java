/*
 * Serializable pair of two strings, eid and name, each read and written through its own getter and
 * setter with no checks; both start null.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LiveAttendEvaluation implements Serializable {

    private String eid;
    private String name;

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
}
