/*
 * Serializable pair of eid and name fields whose getters turn a null field into an empty string,
 * so callers never receive null from them.
 */
package com.norlevik.hdms.app.ui.main.edoc.model;

import java.io.Serializable;

public class EDataRule implements Serializable {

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
