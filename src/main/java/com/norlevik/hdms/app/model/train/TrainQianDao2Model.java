/*
 * Holds a status code, a registed flag, a message, a raw list of msgs and a list of QianDao2
 * entries. Unlike TrainQianDaoModel, every getter returns its field unchanged, so unset lists come
 * back as null.
 */
package com.norlevik.hdms.app.model.train;

import java.util.List;

public class TrainQianDao2Model {
    private int status;
    private boolean registed;
    /**
     * A raw List, so its elements are unchecked Object values that callers must cast.
     */
    private List msgs;
    private String msg;
    private List<QianDao2> qiandaos;

    public List getMsgs() {
        return msgs;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getMsg() {
        return msg;
    }

    public void setMsgs(List msgs) {
        this.msgs = msgs;
    }

    public boolean isRegisted() {
        return registed;
    }

    public void setRegisted(boolean registed) {
        this.registed = registed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<QianDao2> getQiandaos() {
        return qiandaos;
    }

    public void setQiandaos(List<QianDao2> qiandaos) {
        this.qiandaos = qiandaos;
    }
}
