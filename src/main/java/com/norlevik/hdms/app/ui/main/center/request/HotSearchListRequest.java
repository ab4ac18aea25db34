/*
 * Builds a parameterless GET to the recently-search endpoint. The base class reads only the URL
 * and method from it.
 */
package com.norlevik.hdms.app.ui.main.center.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class HotSearchListRequest extends HttpRequest {

    static final String url = "/m/ajax/recentlySearch.cobo";

    public HotSearchListRequest() {
        super();
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    /**
     * No parameters are added, so every instance sends the same request.
     */
    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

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
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
