/*
 * Builds a GET to the password-recovery endpoint with action verify, sending one param from the
 * caller. It mirrors NotifyAuthCodeRequest except for the action value.
 */
package com.norlevik.hdms.app.network.request.user;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class VerifyAuthCodeRequest extends HttpRequest {
    static final String url = "/m/org/FindPassword/BO.cobo";

    private String param;

    public VerifyAuthCodeRequest(String param) {
        this.param = param;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The value is passed through as given; a null or empty param is not filtered out here.
        params.put("param",param);
        params.put("action","verify");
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
