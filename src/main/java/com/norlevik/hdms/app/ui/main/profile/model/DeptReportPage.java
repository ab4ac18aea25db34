/*
 * Carries one page of report data: a message, a status code, enable and multi flags, two lists of
 * DeptReportItem, and a DeptReportMe entry.
 */
package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;
import java.util.List;

public class DeptReportPage implements Serializable {

    private String msg;
    /**
     * The field is named isEnable, but its accessors are isEnable and setEnable, which is the bean
     * pattern for a boolean property named enable.
     */
    private boolean isEnable;
    private List<DeptReportItem> data;
    private List<DeptReportItem> depts;
    private int status;
    private DeptReportMe me;
    private boolean multi;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    /**
     * Every getter here returns its field as stored, with no null substitution, so data, depts, me
     * and msg may be null until set.
     */
    public List<DeptReportItem> getData() {
        return data;
    }

    public void setData(List<DeptReportItem> data) {
        this.data = data;
    }

    public List<DeptReportItem> getDepts() {
        return depts;
    }

    public void setDepts(List<DeptReportItem> depts) {
        this.depts = depts;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DeptReportMe getMe() {
        return me;
    }

    public void setMe(DeptReportMe me) {
        this.me = me;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }
}
