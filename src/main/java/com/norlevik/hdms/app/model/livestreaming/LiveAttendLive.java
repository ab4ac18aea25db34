/*
 * Serializable holder for live-room fields such as account, chatroom, pull URL and token, plus
 * lists of hosts and evaluations. Most accessors pass values through unchanged. getHttpPullUrl
 * rewrites the returned URL text, and getEvaluations never returns null.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveAttendLive implements Serializable {

    private String accid;
    private String chatroomAddr;
    private String chatroomId;
    private String eid;
    private String httpPullUrl;
    private String name;
    private String token;
    private String parent_id;
    /**
     * Raw List with no fixed element type, so callers must cast what they read.
     */
    private List hosts;

    private List<LiveAttendEvaluation> evaluations;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getChatroomAddr() {
        return chatroomAddr;
    }

    public void setChatroomAddr(String chatroomAddr) {
        this.chatroomAddr = chatroomAddr;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getHttpPullUrl() {
        if (httpPullUrl.contains("https")) {
            return httpPullUrl.replace("https", "http");
        }
        return httpPullUrl;
    }

    public void setHttpPullUrl(String httpPullUrl) {
        this.httpPullUrl = httpPullUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public List getHosts() {
        return hosts;
    }

    public void setHosts(List hosts) {
        this.hosts = hosts;
    }

    public List<LiveAttendEvaluation> getEvaluations() {
        // When the list is null, each call returns a new empty ArrayList, so items added to it are
        // not kept; store a list with setEvaluations.
        return evaluations == null ? new ArrayList<>() : evaluations;
    }

    public void setEvaluations(List<LiveAttendEvaluation> evaluations) {
        this.evaluations = evaluations;
    }
}
