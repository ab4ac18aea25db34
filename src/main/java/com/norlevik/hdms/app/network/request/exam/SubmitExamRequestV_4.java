/*
 * Issues a GET to "/exam/submit" on the token-authorized exam service, prefixed with the server
 * base when one is given. It carries no parameters, only the bearer token header, so nothing
 * beyond the token travels with the call.
 */
package com.norlevik.hdms.app.network.request.exam;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SubmitExamRequestV_4 extends HttpRequest {
    private static final String url = "/exam/submit";
    private String token;
    private String api_server;

    public SubmitExamRequestV_4(String token, String api_server) {
        this.token = token;
        this.api_server = api_server;
    }

    protected String toRequestURL() {
        // A null or empty api_server leaves the relative path; any other value is prefixed as is.
        if (!TextUtils.isEmpty(api_server)) {
            return api_server + url;
        } else {
            return url;
        }
    }

    protected void toHttpRequestParams(Map<String, Object> params) {
    }

    protected void toHttpRequestHeader(Map<String, String> header) {
        // The token is used exactly as passed, with no null check.
        header.put("Authorization", "Bearer " + token);
    }

    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    protected String toHttpType() {
        return null;
    }

    protected String toHttpMethod() {
        return "GET";
    }
}
