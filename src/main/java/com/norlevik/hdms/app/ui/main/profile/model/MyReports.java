/*
 * Wraps a list of MyReport together with status, over and process ints.
 */
package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;
import java.util.List;

public class MyReports implements Serializable {

    /**
     * getData returns the list as stored, which is null if it was never set.
     */
    private List<MyReport> data;
    private int status;
    /**
     * over and process are set on their own and are not counted from the entries in data, so they
     * can disagree with it.
     */
    private int over;
    private int process;

    public List<MyReport> getData() {
        return data;
    }

    public void setData(List<MyReport> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOver() {
        return over;
    }

    public void setOver(int over) {
        this.over = over;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }
}
