/*
 * Wraps a single eid string for a folder, null until set, and nothing more.
 */
package com.norlevik.hdms.app.model.edoc;

import java.io.Serializable;

public class EdocFolder implements Serializable {

    private String eid;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }
}
