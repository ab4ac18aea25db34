/*
 * Holds an eid and a name whose getters return an empty string instead of null, so callers can
 * read them without null checks.
 */
package com.norlevik.hdms.app.model.edoc;

import java.io.Serializable;

public class EdocProvider implements Serializable {

    private String eid;
    private String name;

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
}
