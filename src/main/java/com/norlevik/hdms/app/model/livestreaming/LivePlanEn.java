/*
 * Serializable holder of an eid string, an int status and a cancelable flag, each with a plain
 * accessor pair.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LivePlanEn implements Serializable {

    private String eid;
    private int status;
    /**
     * Primitive boolean, so an unset value reads as false.
     */
    private boolean cancelable;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
