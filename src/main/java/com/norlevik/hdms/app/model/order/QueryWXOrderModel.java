/*
 * Holds a single int code, 0 until set; not Serializable.
 */
package com.norlevik.hdms.app.model.order;

public class QueryWXOrderModel {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
