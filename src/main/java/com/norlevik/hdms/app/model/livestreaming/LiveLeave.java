/*
 * Serializable pair of an accid string and a long time value; time reads 0 and accid null until
 * set.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LiveLeave implements Serializable {

    private String accid;
    private long time;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
