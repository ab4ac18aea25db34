/*
 * Builds a POST to the changepass endpoint with an eid and a new password. Both parameters are
 * always sent.
 */
package com.norlevik.hdms.app.ui.login.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SetNewPwdRequest extends HttpRequest {

    static final String url = "/m/api/changepass.cobo";

    private String eid;
    private String pwd;

    public SetNewPwdRequest(String eid, String pwd) {
        this.eid = eid;
        this.pwd = pwd;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // No null or empty check is applied, so a null eid is still put.
        params.put("eid", eid);
        // The field pwd is sent under the key "pass", not "pwd". Renaming the field does not
        // change the wire name.
        params.put("pass", pwd);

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
