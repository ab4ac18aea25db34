/*
 * Serializable data holder for one entry in a live plan's monitor list, carrying the asker's name,
 * company, email, phone and image, plus eid and dept values. It has no logic: every getter returns
 * its stored field as is, null included, so callers must handle missing values themselves.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LiveMonitor implements Serializable {

    // asker:提问者
    // address:提问人所在公司
    // asker_email:提问者邮箱
    // asker_phone:提问者手机号
    private String asker;
    private String address;
    private String asker_email;
    private String asker_phone;
    /**
     * eid, dept and asker_image have no defaults and stay null unless set.
     */
    private String eid;
    private String dept;
    private String asker_image;

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getAsker_phone() {
        return asker_phone;
    }

    public void setAsker_phone(String asker_phone) {
        this.asker_phone = asker_phone;
    }

    public String getAsker_email() {
        return asker_email;
    }

    public void setAsker_email(String asker_email) {
        this.asker_email = asker_email;
    }

    public String getAsker() {
        return asker;
    }

    public void setAsker(String asker) {
        this.asker = asker;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAsker_image() {
        return asker_image;
    }

    public void setAsker_image(String asker_image) {
        this.asker_image = asker_image;
    }
}
