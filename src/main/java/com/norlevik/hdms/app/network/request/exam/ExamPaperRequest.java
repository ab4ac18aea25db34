/*
 * Fetches an exam paper with a GET from the token-authorized exam service. The path is
 * "/exam/paper", prefixed with the server base when one is given, and the only data sent is the
 * bearer token in the Authorization header, with no query parameters.
 */
package com.norlevik.hdms.app.network.request.exam;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ExamPaperRequest extends HttpRequest {

    private static final String url = "/exam/paper";
    private String token;
    private String api_server;

    public ExamPaperRequest(String token, String api_server) {
        this.token = token;
        this.api_server = api_server;
    }

    protected String toRequestURL() {
        // A null or empty api_server leaves the relative path; otherwise the base is joined
        // directly, so a base ending in "/" produces a double slash.
        if (!TextUtils.isEmpty(api_server)) {
            return api_server + url;
        } else {
            return url;
        }
    }

    protected void toHttpRequestParams(Map<String, Object> params) {
    }

    protected void toHttpRequestHeader(Map<String, String> header) {
        // The token is used exactly as passed; it is the only information this request carries.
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
