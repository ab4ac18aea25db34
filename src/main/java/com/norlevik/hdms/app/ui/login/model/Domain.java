/*
 * Holds one domain entry as plain strings: an eid, a name, a host name, keyy, a description and a
 * logo. It is Serializable, so it can travel as a single object. Every getter except getHostName
 * turns a null field into "", so callers can use the values without checking for null.
 */
package com.norlevik.hdms.app.ui.login.model;

import java.io.Serializable;

public class Domain implements Serializable {

    private String eid;

    private String name;

    private String hostName;

    private String keyy;

    private String desc;

    private String logo;

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * Unlike the other getters, this returns the raw field, so it is null until setHostName is
     * called.
     */
    public String getHostName() {
        return hostName;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getKeyy() {
        return keyy == null ? "" : keyy;
    }

    public void setKeyy(String keyy) {
        this.keyy = keyy;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
