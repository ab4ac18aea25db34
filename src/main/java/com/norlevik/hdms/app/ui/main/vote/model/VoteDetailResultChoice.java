/*
 * Serializable bean for one row of a vote's answer list. The title and bottom flags pick the kind
 * of row, and every String getter maps null to "". Beside a choice's own fields, it holds copies
 * of vote-level values under the same names as in VoteDetail.Data (other, otherDesc, quesType,
 * viewType, alreadyEnd). With these, a row can be drawn from its own fields alone.
 */
package com.norlevik.hdms.app.ui.main.vote.model;

import java.io.Serializable;

/**
 * 投票 answer-list row: the title row (title), one choice, or the bottom row with the remark (bottom)
 */
public class VoteDetailResultChoice implements Serializable {

    private String eid;
    private String des;
    private String imgUrl;
    /**
     * other and otherDesc carry the remark data for the bottom row and read "" when absent.
     */
    private String other;
    private String otherDesc;
    private int rate;
    private int count;
    private int orderIndex;
    /**
     * quesType and viewType are plain int codes copied per row; each reads 0 when absent.
     */
    private int quesType;
    private int viewType;
    /**
     * With title and bottom both false, the row is an ordinary choice row.
     */
    private boolean title;
    private boolean bottom;
    /**
     * false unless set, so a new row starts unselected.
     */
    private boolean checked;
    private boolean containImg;
    private boolean vote;
    /**
     * vote and alreadyEnd are per-row flags that default to false; alreadyEnd matches the name in
     * VoteDetail.Data.
     */
    private boolean alreadyEnd;

    public String getEid() {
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

    public String getOther() {
        return other == null ? "" : other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getOtherDesc() {
        return otherDesc == null ? "" : otherDesc;
    }

    public void setOtherDesc(String otherDesc) {
        this.otherDesc = otherDesc;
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

    public int getQuesType() {
        return quesType;
    }

    public void setQuesType(int quesType) {
        this.quesType = quesType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isContainImg() {
        return containImg;
    }

    public void setContainImg(boolean containImg) {
        this.containImg = containImg;
    }

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }

    public boolean isAlreadyEnd() {
        return alreadyEnd;
    }

    public void setAlreadyEnd(boolean alreadyEnd) {
        this.alreadyEnd = alreadyEnd;
    }
}
