/*
 * Supplies the HttpRequest base with a POST to the same endpoint the list request reads, carrying
 * an action and the app id. Headers stay empty, and the handler and type hooks return null.
 */
package com.norlevik.hdms.app.ui.main.applications.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Records that the user opened an application; appId is the application eid ("" when not found).
 */
public class RecordRecentAppRequest extends HttpRequest {

    static final String url = "/m/ajax/application.cobo";

    /**
     * Sent as given. ApplicationsFragment passes Application.getEid, which is never null.
     */
    private String appId;

    public RecordRecentAppRequest(String appId) {
        this.appId = appId;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // "recent" picks the recording action on the shared path, where "list" would pick the
        // listing.
        params.put("param", "recent");
        params.put("eid", appId);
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
        return "POST";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
