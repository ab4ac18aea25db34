/*
 * Builds a GET to the password-recovery endpoint with action notify and a single param value from
 * the caller. VerifyAuthCodeRequest sends the same shape with action verify, so the two differ
 * only in that action string.
 */
package com.norlevik.hdms.app.network.request.user;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class NotifyAuthCodeRequest extends HttpRequest {
    static final String url = "/m/org/FindPassword/BO.cobo";

    private String param;

    public NotifyAuthCodeRequest(String param) {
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
        // param is put as given with no emptiness check, unlike the optional fields in
        // FindPersonRequest.
        params.put("param",param);
        params.put("action","notify");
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
