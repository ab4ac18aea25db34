/*
 * Supplies the HttpRequest base with a GET to the application endpoint that carries the single
 * parameter param. Headers stay empty, and the handler and type hooks return null.
 */
package com.norlevik.hdms.app.ui.main.applications.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Fetches the light-application list (groups "top" and "bottom") of the profile page.
 */
public class GetApplicationsListRequest extends HttpRequest {

    static final String url = "/m/ajax/application.cobo";

    public GetApplicationsListRequest() {
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // RecordRecentAppRequest posts to the same path with param set to "recent", so this value
        // is what selects the listing.
        params.put("param", "list");
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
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
    protected String toRequestURL() {
        return url;
    }
}
