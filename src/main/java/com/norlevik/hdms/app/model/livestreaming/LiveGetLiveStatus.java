/*
 * Serializable holder of two int values and one string, each with a plain getter and setter.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LiveGetLiveStatus implements Serializable {

    /**
     * Unlike remoteStatus, a string that starts null, this status is an int that reads 0 until
     * set.
     */
    private int status;
    private String remoteStatus;
    private int attendSize;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemoteStatus() {
        return remoteStatus;
    }

    public void setRemoteStatus(String remoteStatus) {
        this.remoteStatus = remoteStatus;
    }

    public int getAttendSize() {
        return attendSize;
    }

    public void setAttendSize(int attendSize) {
        this.attendSize = attendSize;
    }
}
