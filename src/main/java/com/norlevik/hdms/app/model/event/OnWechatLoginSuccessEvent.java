package com.norlevik.hdms.app.model.event;

/**
 * WeChat sign-in came back with an auth code.
 */
public class OnWechatLoginSuccessEvent {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
