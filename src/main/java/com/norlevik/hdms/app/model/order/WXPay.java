/*
 * Holder of an int code, a msg string and a nested WXPayReq data object, with plain accessors; not
 * Serializable, so it cannot go where Java serialization is required.
 */
package com.norlevik.hdms.app.model.order;

public class WXPay {

    private int code;
    private String msg;
    private WXPayReq data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public WXPayReq getData() {
        return data;
    }

    public void setData(WXPayReq data) {
        this.data = data;
    }
}
