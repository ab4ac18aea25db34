/*
 * Holds one serializable task entry: identifiers, timing strings, status, type flags, an image
 * path and several exam URLs. Most getters pass stored values through. The URL, link type and
 * creation getters turn null into an empty string, and getName strips HTML tags on each read.
 * getImgUrl turns a missing or relative image path into an absolute one by prefixing a fixed base
 * address.
 */
package com.norlevik.hdms.app.model;

import android.text.TextUtils;

import com.norlevik.hdms.app.util.StrUtils;

import java.io.Serializable;

public class Task  implements Serializable {
    private String cid;
    private String taskId;
    private boolean attendable;
    private String attendTime;
    private String begin;
    private String eid;
    private String end;
    private String imgUrl;
    private String linktype;
    private String name;
    private String status;
    private String type;
    private boolean enabled;
    private String beginMinute;
    //是否底部对齐
    private boolean bottom;
    private int papertype;
    // 考试的启动路径
    private String startURL;
    // 考试的提交路径
    private String submitURL;
    private String noticeURL;
    // 考试的加载路径
    private String loadURL;
    private String creation;

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public boolean isAttendable() {
        return attendable;
    }

    public void setAttendable(boolean attendable) {
        this.attendable = attendable;
    }

    public String getAttendTime() {
        return attendTime;
    }

    public void setAttendTime(String attendTime) {
        this.attendTime = attendTime;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getImgUrl() {
        // An empty, null or non-http value gets the fixed base address prefixed. For example
        // "/img/a.png" becomes the base followed by "/img/a.png", and null yields the base alone.
        // Values starting with http, which includes https, are returned unchanged.
        if (TextUtils.isEmpty(imgUrl) || !imgUrl.startsWith("http")) {
            // The null check is needed because Java string concatenation would otherwise append
            // the text null to the address.
            return "https://files.example" + (imgUrl == null ? "" : imgUrl);
        }
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinktype() {
        // Null becomes an empty string, so link types can be compared without a null check.
        return linktype == null ? "" : linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getName() {
        // Tags are removed from the returned copy on each read; the stored name keeps them.
        return StrUtils.delHTMLTag(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getPapertype() {
        return papertype;
    }

    public void setPapertype(int papertype) {
        this.papertype = papertype;
    }

    public String getStartURL() {
        // This getter and the other URL getters never return null, so a missing URL reads as the
        // empty string.
        return startURL == null ? "" : startURL;
    }

    public void setStartURL(String startURL) {
        this.startURL = startURL;
    }

    public String getSubmitURL() {
        return submitURL == null ? "" : submitURL;
    }

    public void setSubmitURL(String submitURL) {
        this.submitURL = submitURL;
    }

    public String getNoticeURL() {
        return noticeURL == null ? "" : noticeURL;
    }

    public void setNoticeURL(String noticeURL) {
        this.noticeURL = noticeURL;
    }

    public String getLoadURL() {
        return loadURL == null ? "" : loadURL;
    }

    public void setLoadURL(String loadURL) {
        this.loadURL = loadURL;
    }

    public String getCreation() {
        // Same null-to-empty rule as the URL getters.
        return creation == null ? "" : creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public String getBeginMinute() {
        return beginMinute;
    }

    public void setBeginMinute(String beginMinute) {
        this.beginMinute = beginMinute;
    }
}
