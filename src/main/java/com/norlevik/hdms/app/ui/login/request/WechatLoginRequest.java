/*
 * Builds the POST for WeChat login and account binding. Each non-empty constructor argument
 * switches on its own group of parameters. A code adds code plus type 1. A mobile adds bind
 * parameters with vcode and unionId. An eid adds bind parameters with unionId, and the nickname
 * and head image URL are added independently.
 */
package com.norlevik.hdms.app.ui.login.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class WechatLoginRequest extends HttpRequest {

    static final String url = "/m/api/wechatLogin.cobo";

    private String code;
    private String mobile;
    private String vcode;
    private String eid;
    private String unionId;
    private String wxNickName;
    private String headimgurl;

    public WechatLoginRequest(String code, String mobile, String vcode, String eid, String unionId, String wxNickName, String headimgurl) {
        this.code = code;
        this.mobile = mobile;
        this.vcode = vcode;
        this.eid = eid;
        this.unionId = unionId;
        this.wxNickName = wxNickName;
        this.headimgurl = headimgurl;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // TextUtils.isEmpty treats both null and "" as empty, so either value skips the group.
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
            // Type 1 is the integer 1, not a string.
            params.put("type", 1);
        }
        // vcode and unionId are put without their own emptiness checks whenever mobile is present.
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
            params.put("param", "bind");
            params.put("vcode", vcode);
            params.put("unionId", unionId);
        }
        // When mobile and eid are both set, "param" and "unionId" are put twice with the same
        // values. The later put replaces the earlier one, and the result is one entry each.
        if (!TextUtils.isEmpty(eid)) {
            params.put("eid", eid);
            params.put("unionId", unionId);
            params.put("param", "bind");
        }
        // For example, code "c" with only wxNickName "n" also set gives exactly code, type and
        // wxNickName.
        if (!TextUtils.isEmpty(wxNickName)) {
            params.put("wxNickName", wxNickName);
        }
        if (!TextUtils.isEmpty(headimgurl)) {
            params.put("headimgurl", headimgurl);
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
