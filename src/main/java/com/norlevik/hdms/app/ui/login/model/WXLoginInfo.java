/*
 * Carries a WeChat account's unionId, nickname and head image URL as one Serializable object. Each
 * getter returns "" in place of null.
 */
package com.norlevik.hdms.app.ui.login.model;

import java.io.Serializable;

public class WXLoginInfo implements Serializable {

    /**
     * WechatLoginRequest sends this value with both of its binding parameter sets.
     */
    private String unionId;

    private String wxNickName;

    private String headimgurl;

    public String getUnionId() {
        return unionId == null ? "" : unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getWxNickName() {
        return wxNickName == null ? "" : wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public String getHeadimgurl() {
        return headimgurl == null ? "" : headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
