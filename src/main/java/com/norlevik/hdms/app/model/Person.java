/*
 * Serializable record of one person: eid, name, image, org and a bottom flag. Each string getter
 * returns "" when its field is null, so callers can display or compare results without null
 * checks.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;

/**
 *
 *  人员model
 *
 */
public class Person implements Serializable {
    private String eid;
    private String name;
    private String image;
    private String org;
    private boolean bottom;

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    /**
     * Unlike Discuss, Person does not override equals or hashCode, so two instances with the same
     * eid stay distinct as map keys.
     */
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

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOrg() {
        return org == null ? "" : org;
    }

    public void setOrg(String org) {
        this.org = org;
    }
}
