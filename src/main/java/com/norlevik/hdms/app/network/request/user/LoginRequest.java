/*
 * Builds the POST that logs a user in, sending username, password, a fixed agent value and the
 * login channel, plus site, token and a verification code when they are non-empty. Fields that a
 * constructor does not set keep their Java defaults: null for strings and 0 for loginChannel.
 * These defaults decide what toHttpRequestParams sends.
 */
package com.norlevik.hdms.app.network.request.user;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class LoginRequest extends HttpRequest {
    static final String url = "/m/logon.cobo";
//    site      可选参数	所属站点外部标识
//    username  必填参数
//    password  必填参数
//    token      可选参数
//    scode      可选参数	验证码，loginChannel 为 0 或 1 时以 vcode 提交
//    loginChannel  登陆来源

    private String userName;
    private String pwd;
    private String token;
    private String site;
    private String scode;
    private int loginChannel;

    public LoginRequest(String userName, String pwd, String site, String token) {
        this.pwd = pwd;
        this.site = site;
        this.userName = userName;
        this.token = token;
    }

    /**
     * Leaves site and scode null and loginChannel 0, so only username, password, agent,
     * loginChannel=0 and any non-empty token are sent.
     */
    public LoginRequest(String userName, String pwd, String token) {
        this.pwd = pwd;
        this.userName = userName;
        this.token = token;
    }

    public LoginRequest(String userName, String pwd, String site, String token, int loginChannel, String scode) {
        this.userName = userName;
        this.pwd = pwd;
        this.site = site;
        this.token = token;
        this.loginChannel = loginChannel;
        this.scode = scode;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("username", userName);
        params.put("password", pwd);
        params.put("agent", "app");
        // This is sent even when no constructor set it, in which case the value is 0.
        params.put("loginChannel", loginChannel);
        if(!TextUtils.isEmpty(site))
            params.put("site", site);
        if(!TextUtils.isEmpty(token))
            params.put("token", token);
        if(!TextUtils.isEmpty(scode)) {
            // The code's parameter name depends on the channel: loginChannel 0 or 1 sends it as
            // vcode, and any other value sends it as scode. For example, channel 2 with scode
            // "1234" sends scode=1234.
            if(loginChannel == 0 || loginChannel == 1) {
                params.put("vcode", scode);
            }else {
                params.put("scode", scode);
            }
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> params) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
