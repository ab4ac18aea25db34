/*
 * Builds a GET to the org Self BO path with the tags action. SaveTagsRequest posts to the same
 * path with the saveTags action.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetTagsRequest extends HttpRequest {
    private static final String url = "/m/org/Self/BO.cobo";

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // The only parameter is this action, so no caller data is involved.
        map.put("action","tags");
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
