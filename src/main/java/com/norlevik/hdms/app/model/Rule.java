/*
 * Serializable record with a long id, a separate string eid, a name and a selected flag. id
 * defaults to 0 and is independent of eid, and nothing here reconciles the two identifiers.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;

public class Rule implements Serializable {

    private long id;
    private String eid;
    private String name;
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
