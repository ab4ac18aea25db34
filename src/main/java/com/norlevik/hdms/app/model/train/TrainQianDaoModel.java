/*
 * Holds a status code, a message, a size string and two lists: qiandaos, and noRecords of
 * TrainStudent. Getters replace a null size with "0" and null lists with new empty lists that are
 * not stored.
 */
package com.norlevik.hdms.app.model.train;

import java.util.ArrayList;
import java.util.List;

public class TrainQianDaoModel {
    private int status;
    /**
     * Kept as a String. getSize yields "0" when the field is unset, but any other value is
     * returned as is, so Integer.parseInt on it throws NumberFormatException when the text is not
     * numeric.
     */
    private String size;
    private String msg;
    private List<TrainQianDao> qiandaos;
    private List<TrainStudent> noRecords;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSize() {
        return size == null ? "0" : size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public List<TrainQianDao> getQiandaos() {
        return qiandaos == null ? new ArrayList<TrainQianDao>() : qiandaos;
    }

    public void setQiandaos(List<TrainQianDao> qiandaos) {
        this.qiandaos = qiandaos;
    }

    public List<TrainStudent> getNoRecords() {
        return noRecords == null ? new ArrayList<TrainStudent>() : noRecords;
    }

    public void setNoRecords(List<TrainStudent> noRecords) {
        this.noRecords = noRecords;
    }
}
