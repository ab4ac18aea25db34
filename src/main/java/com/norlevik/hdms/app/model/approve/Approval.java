/*
 * Holds one entry of an approval list: identifying strings, a requester, request and time strings
 * kept as given, an estimated fee as a double, an int status and a checker flag. Every field is a
 * plain value with a getter and a setter, and the class is Serializable, so an entry can be passed
 * whole through Java serialization.
 */
package com.norlevik.hdms.app.model.approve;

import java.io.Serializable;

public class Approval implements Serializable {

    private String eid;
    private String class_name;
    private String type;
    private String title;
    private String requester;
    private String request_time;
    private String time;
    /**
     * A double, so sums of several fees can carry binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double est_fee;
    /**
     * An int with no mapping to labels in this class; it reads 0 until set.
     */
    private int status;
    private boolean checker;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRequester() {
        return requester;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public String getRequest_time() {
        return request_time;
    }

    public void setRequest_time(String request_time) {
        this.request_time = request_time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getEst_fee() {
        return est_fee;
    }

    public void setEst_fee(double est_fee) {
        this.est_fee = est_fee;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecker() {
        return checker;
    }

    public void setChecker(boolean checker) {
        this.checker = checker;
    }
}
