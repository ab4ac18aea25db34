/*
 * Holds one monitor entry: the monitor's name, photo and eid, an address, a department, and the
 * asker's name, email, image and phone. All of these are strings with plain getters and setters.
 * Nothing is defaulted, so every getter returns null until its setter has run.
 */
package com.norlevik.hdms.app.model.train;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization of an instance needs no other Serializable type.
 * Instances sit in TrainPlan's monitors list and are written along with a serialized plan.
 */
public class DiscussMonitor implements Serializable {
    private String monitor;
    private String monitor_photo;
    private String address;
    private String asker;
    private String asker_email;
    private String asker_image;
    private String asker_phone;
    private String dept;
    private String monitor_eid;

    public String getMonitor() {
        return monitor;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public String getMonitor_photo() {
        return monitor_photo;
    }

    public String getMonitor_eid() {
        return monitor_eid;
    }

    public void setMonitor_eid(String monitor_eid) {
        this.monitor_eid = monitor_eid;
    }

    public void setMonitor_photo(String monitor_photo) {
        this.monitor_photo = monitor_photo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAsker() {
        return asker;
    }

    public void setAsker(String asker) {
        this.asker = asker;
    }

    public String getAsker_email() {
        return asker_email;
    }

    public void setAsker_email(String asker_email) {
        this.asker_email = asker_email;
    }

    public String getAsker_image() {
        return asker_image;
    }

    public void setAsker_image(String asker_image) {
        this.asker_image = asker_image;
    }

    public String getAsker_phone() {
        return asker_phone;
    }

    public void setAsker_phone(String asker_phone) {
        this.asker_phone = asker_phone;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }
}
