/*
 * ORMLite row with one column, eid, which is its id and so its primary key.
 */
package com.norlevik.hdms.app.model;

import com.j256.ormlite.field.DatabaseField;

public class BasicCustomerServiceType {

    @DatabaseField(id = true)
    private String eid;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }
}
