/*
 * Serializable record with many independent string fields (eid, name, content, time, type, image,
 * length and the link ones), an int status, and two flags, first and bottom. No field is derived
 * from another, because each setter stores only its own field. A caller that sets link must
 * therefore set linkType and linkEid separately if it needs them. Values that look numeric, such
 * as length, stay unparsed strings.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;

public class Message implements Serializable {

    private String eid;
    private String name;
    private String content;
    private String time;
    /**
     * Primitive int, so an unset status reads 0 rather than null.
     */
    private int status;
    private String type;
    private String image;
    /**
     * Kept as a String; any numeric use needs the caller to parse it first.
     */
    private String length;
    private String sug_end;
    private String course_eid;
    private String link;
    private String linkType;
    private String linkEid;
    private String threadEid;
    /**
     * msg is separate from content: setting one leaves the other unchanged.
     */
    private String msg;
    /**
     * first and bottom default to false and change only through their setters.
     */
    private boolean first;
    private boolean bottom;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getSug_end() {
        return sug_end;
    }

    public void setSug_end(String sug_end) {
        this.sug_end = sug_end;
    }

    public String getCourse_eid() {
        return course_eid;
    }

    public void setCourse_eid(String course_eid) {
        this.course_eid = course_eid;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkEid() {
        return linkEid;
    }

    public void setLinkEid(String linkEid) {
        this.linkEid = linkEid;
    }

    public String getThreadEid() {
        return threadEid;
    }

    public void setThreadEid(String threadEid) {
        this.threadEid = threadEid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }
}
