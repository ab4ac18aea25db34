/*
 * Plain data holder for one certificate entry: identifiers, name, serial, validity range, status,
 * an approval flag, a nested CourseCp and image URLs, with a getter and setter per field and no
 * logic between them. Unlike the edoc models, every getter returns its field as stored, so unset
 * strings and cp come back as null, and the class does not implement Serializable.
 */
package com.norlevik.hdms.app.model.eplan;

import com.norlevik.hdms.app.model.approve.CourseCp;

public class Certificate {

    private String eid;
    private String cc_eid;
    private String name;
    /**
     * rarule_id is a primitive long, so an unset value reads as 0.
     */
    private long rarule_id;
    private String serial;
    /**
     * validPeroid, begin and end are kept as raw strings; nothing here parses or compares them.
     */
    private String validPeroid;
    private String type;
    /**
     * status keeps a text form and status_int a numeric one; they are separate fields, so changing
     * one through its setter leaves the other as it was.
     */
    private String status;
    private String begin;
    private String end;
    private int status_int;
    /**
     * need_approval and done default to false, and cert_person_size to 0, until set.
     */
    private boolean need_approval;
    private CourseCp cp;
    private String imgUrl;
    private String certImage;
    private boolean done;

    private int cert_person_size;
    private String entryCheck;

    public String getCertImage() {
        return certImage;
    }

    public void setCertImage(String certImage) {
        this.certImage = certImage;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCert_person_size() {
        return cert_person_size;
    }

    public void setCert_person_size(int cert_person_size) {
        this.cert_person_size = cert_person_size;
    }

    public String getEntryCheck() {
        return entryCheck;
    }

    public void setEntryCheck(String entryCheck) {
        this.entryCheck = entryCheck;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getCc_eid() {
        return cc_eid;
    }

    public void setCc_eid(String cc_eid) {
        this.cc_eid = cc_eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getRarule_id() {
        return rarule_id;
    }

    public void setRarule_id(long rarule_id) {
        this.rarule_id = rarule_id;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getValidPeroid() {
        return validPeroid;
    }

    public void setValidPeroid(String validPeroid) {
        this.validPeroid = validPeroid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getStatus_int() {
        return status_int;
    }

    public void setStatus_int(int status_int) {
        this.status_int = status_int;
    }

    public boolean isNeed_approval() {
        return need_approval;
    }

    public void setNeed_approval(boolean need_approval) {
        this.need_approval = need_approval;
    }

    /**
     * Returns the CourseCp object itself, so changes made through the result show up in this
     * certificate.
     */
    public CourseCp getCp() {
        return cp;
    }

    public void setCp(CourseCp cp) {
        this.cp = cp;
    }
}
