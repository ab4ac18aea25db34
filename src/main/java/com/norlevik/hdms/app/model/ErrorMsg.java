/*
 * Serializable holder of a single msg string, with no logic.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;

public class ErrorMsg implements Serializable {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
