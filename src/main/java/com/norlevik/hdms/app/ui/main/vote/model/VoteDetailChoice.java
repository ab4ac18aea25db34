/*
 * Serializable bean for one choice of a vote, listed in VoteDetail.Data's choices. Its String
 * getters map null to "". The int fields read 0 and checked reads false when absent. checked has a
 * setter, so it can be changed on the object itself, for example while the user picks choices.
 */
package com.norlevik.hdms.app.ui.main.vote.model;

import java.io.Serializable;

/**
 * 投票 选项
 */
public class VoteDetailChoice implements Serializable {

    private String eid;
    private String des;
    private String imgUrl;
    private int rate;
    private int count;
    private int orderIndex;
    private boolean checked;

    public String getEid() {
        // A missing eid reads as "", so a choice without one cannot be told apart from one with an
        // empty eid.
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getDes() {
        return des == null ? "" : des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public boolean isChecked() {
        // false unless set, so a freshly built choice starts unselected.
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
