package com.norlevik.hdms.app.model;

/**
 * A reply read only for its outcome: the envelope's "status" (0 is success).
 */
public class BaseModel {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
