/*
 * Builds a POST to the password-recovery endpoint with action change_pass, sending the new
 * password twice. Unlike ChangePwdRequest, it carries no old password and targets the FindPassword
 * endpoint rather than the Self one.
 */
package com.norlevik.hdms.app.network.request.user;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class NotLoginChangePwdRequest extends HttpRequest {
    static final String url = "/m/org/FindPassword/BO.cobo";

    private String pass;
    private String pass2;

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
        params.put("pass",pass);
        params.put("pass2",pass2);
        params.put("action","change_pass");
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

    /**
     * The constructor only stores the two values, which toHttpRequestParams later sends unchanged.
     */
    public NotLoginChangePwdRequest(String pass, String pass2) {
        this.pass = pass;
        this.pass2 = pass2;
    }
}
