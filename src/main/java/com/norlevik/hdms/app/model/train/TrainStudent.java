/*
 * Stores one student for ORMLite and is also Serializable, so the same object can be persisted as
 * a row and serialized whole. Every field is a String column named after the field.
 */
package com.norlevik.hdms.app.model.train;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class TrainStudent implements Serializable {

    /**
     * id = true makes eid the row identifier: it must be unique, and a second object with the same
     * eid is treated as the same record by id-based calls such as createOrUpdate.
     */
    @DatabaseField(id = true)
    private String eid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String org;
    @DatabaseField
    private String image;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String email;
    /**
     * Persisted as text, so later reads return whatever wording was stored.
     */
    @DatabaseField
    private String statusLabel;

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

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }
}
