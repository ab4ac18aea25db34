/*
 * Calls the "/exam/start" path of the token-authorized exam service with a GET, sending no
 * parameters and only the bearer token header. Unlike the sibling requests, it replaces null
 * fields with "" before using them, so the path falls back to the relative form and the header
 * becomes "Bearer ".
 */
package com.norlevik.hdms.app.network.request.exam;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class StartExamLimitRequest extends HttpRequest {
    private static final String url = "/exam/start";
    private String token;
    private String api_server;

    public StartExamLimitRequest(String token, String api_server) {
        this.token = token;
        this.api_server = api_server;
    }

    protected String toRequestURL() {
        // This overwrites the field itself, so the change persists for later calls; the isEmpty
        // test below would treat null the same way in any case.
        if (api_server == null) {
            api_server = "";
        }

        if (!TextUtils.isEmpty(api_server)) {
            return api_server + url;
        } else {
            return url;
        }
    }

    protected void toHttpRequestParams(Map<String, Object> params) {
    }

    protected void toHttpRequestHeader(Map<String, String> header) {
        // Null becomes "", so the header is "Bearer " with nothing after it rather than the text
        // "null".
        if (token == null) {
            token = "";
        }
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
