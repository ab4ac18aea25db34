/*
 * Holds one approval phase as five string fields with plain getters and setters, and is
 * Serializable so it can be passed whole between components. No getter substitutes a default, so
 * any unset field reads back as null. The begin and eeh times are kept as text, and nothing here
 * parses or checks their format.
 */
package com.norlevik.hdms.app.model.approve;

import java.io.Serializable;

public class ApprovePhase implements Serializable {

    private String name;
    private String bbh;
    private String begin; // 开始时间
    private String eeh;  // 过期时间
    private String tags;  // 标签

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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
