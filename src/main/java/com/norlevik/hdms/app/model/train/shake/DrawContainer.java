/*
 * Holds two ints, status and remains, both 0 until set; it is not Serializable and has no logic.
 */
package com.norlevik.hdms.app.model.train.shake;

public class DrawContainer {

    private int status;
    private int remains;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRemains() {
        return remains;
    }

    public void setRemains(int remains) {
        this.remains = remains;
    }
}
