/*
 * Describes one report entry as a Serializable bean made of identifiers, time strings, flags and a
 * list of MyReportCp entries. Each field has a plain getter and setter. Only getName and getDesc
 * replace a null with an empty string, and no method derives one field from another. Values are
 * kept exactly as set, so any consistency between fields, such as status against statusLabel or
 * first and last against a list position, must come from whatever fills the object.
 */
package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;
import java.util.List;

public class MyReport implements Serializable {

    private String base_eid;
    private String cid;
    private boolean deleteable;
    private boolean bottom;
    /**
     * isDept, isEu and isNocomment keep the is prefix in the field name, while their accessors are
     * isDept/setDept, isEu/setEu and isNocomment/setNocomment.
     */
    private boolean isDept;
    private boolean isEu;
    /**
     * enrollType is a plain int, so an unset value reads as 0.
     */
    private int enrollType;
    private boolean hasRelease;
    /**
     * first and last are stored flags rather than values computed from the object's place in any
     * list, so moving or removing entries needs them reset by the caller.
     */
    private boolean first;
    private boolean last;
    /**
     * begin, creation, end and loadBegin are kept as raw strings; nothing here parses or compares
     * them, so no order such as begin before end is enforced.
     */
    private String begin;
    private String creation;
    private String eid;
    private String end;
    private String imgUrl;
    private String linktype;
    /**
     * cps is stored and returned by reference and may be null.
     */
    private List<MyReportCp> cps;
    private String cp_eid;
    private String cp_dept_eid;
    private String statusLabel;
    private String loadBegin;
    private String name;
    private String desc;
    private String papertype;
    private boolean passed;
    /**
     * status and statusLabel are independent; setting one does not update the other.
     */
    private int status;
    private String type;
    private boolean isNocomment;
    /**
     * released and hasRelease are separate flags, and nothing in this class links them.
     */
    private boolean released;

    public String getBase_eid() {
        return base_eid;
    }

    public void setBase_eid(String base_eid) {
        this.base_eid = base_eid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isDeleteable() {
        return deleteable;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getCreation() {
        return creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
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
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getLoadBegin() {
        return loadBegin;
    }

    public void setLoadBegin(String loadBegin) {
        this.loadBegin = loadBegin;
    }

    public String getName() {
        // A null name or desc reads back as an empty string; every other String getter can return
        // null.
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPapertype() {
        return papertype;
    }

    public void setPapertype(String papertype) {
        this.papertype = papertype;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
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

    public List<MyReportCp> getCps() {
        return cps;
    }

    public void setCps(List<MyReportCp> cps) {
        this.cps = cps;
    }

    public String getCp_eid() {
        return cp_eid;
    }

    public void setCp_eid(String cp_eid) {
        this.cp_eid = cp_eid;
    }

    public String getCp_dept_eid() {
        return cp_dept_eid;
    }

    public void setCp_dept_eid(String cp_dept_eid) {
        this.cp_dept_eid = cp_dept_eid;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public boolean isDept() {
        return isDept;
    }

    public void setDept(boolean dept) {
        isDept = dept;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    public boolean isEu() {
        return isEu;
    }

    public void setEu(boolean eu) {
        isEu = eu;
    }

    public boolean isHasRelease() {
        return hasRelease;
    }

    public void setHasRelease(boolean hasRelease) {
        this.hasRelease = hasRelease;
    }

    public boolean isNocomment() {
        return isNocomment;
    }

    public void setNocomment(boolean nocomment) {
        isNocomment = nocomment;
    }

    public boolean isReleased() {
        return released;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }
}
