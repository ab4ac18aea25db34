/*
 * Serializable holder for one phase of a live plan, kept in LivePlan's phase list. getStatusLabel
 * replaces a null label with an empty string and stores it; every other getter returns its field
 * unchanged.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class Phase implements Serializable {

    /**
     * attendable and hostable are Boolean objects that may be null, and unboxing a null one into
     * boolean throws NullPointerException.
     */
    private Boolean attendable;
    private Boolean hostable;
    private String begin;
    private String bbh;
    private String eeh;
    private String eid;
    private String name;
    /**
     * status is a string here, while the plan models hold status as an int.
     */
    private String status;
    private String statusLabel;


    public Boolean getAttendable() {
        return attendable;
    }

    public void setAttendable(Boolean attendable) {
        this.attendable = attendable;
    }

    public Boolean getHostable() {
        return hostable;
    }

    public void setHostable(Boolean hostable) {
        this.hostable = hostable;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusLabel() {
        if (statusLabel == null) {
            statusLabel = "";
        }
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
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

    public String getBbh() {
        return bbh;
    }

    public void setBbh(String bbh) {
        this.bbh = bbh;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEeh() {
        return eeh;
    }

    public void setEeh(String eeh) {
        this.eeh = eeh;
    }
}
