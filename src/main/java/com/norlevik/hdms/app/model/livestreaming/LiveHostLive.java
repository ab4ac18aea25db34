/*
 * Serializable bundle of five strings and a list of host strings, set and read only through
 * accessors with no validation.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveHostLive implements Serializable {

    private String eid;
    private String accid;
    private String token;
    private String chatroomId;
    private String pushUrl;
    /**
     * Declared as ArrayList rather than List, so setHosts accepts only ArrayList instances;
     * getHosts returns the stored list itself, and changes made through it are seen by every
     * holder of that reference.
     */
    private ArrayList<String> hosts;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public ArrayList<String> getHosts() {
        return hosts;
    }

    public void setHosts(ArrayList<String> hosts) {
        this.hosts = hosts;
    }
}
