/*
 * Builds a parameter-free GET to the application ajax path that always sends param=selfInfo. There
 * is no constructor state, so every instance yields the same request.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetSelfInfoResourceRequest extends HttpRequest {
    static final String url = "/m/ajax/application.cobo";

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // This fixed value is the only parameter, so what the request asks for cannot be changed
        // by callers.
        map.put("param","selfInfo");
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {

    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected String toHttpType() {
        return null;
    }
}
