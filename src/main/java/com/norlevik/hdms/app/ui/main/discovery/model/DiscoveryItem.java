/*
 * Serializable bean for one discovery entry with six string fields. Every getter returns "" in
 * place of null, so callers can use the values without null checks, while the setters store
 * whatever they receive, including null.
 */
package com.norlevik.hdms.app.ui.main.discovery.model;

import java.io.Serializable;

/**
 * 发现 条目
 */
public class DiscoveryItem implements Serializable {

    private String eid;
    private String name;
    private String linktype;
    private String targetUrl;
    private String creation;
    private String imgUrl;

    /**
     * Null becomes "", so an entry with no eid and one with an empty eid read the same.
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

    public String getLinktype() {
        return linktype == null ? "" : linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getTargetUrl() {
        return targetUrl == null ? "" : targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getCreation() {
        return creation == null ? "" : creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
