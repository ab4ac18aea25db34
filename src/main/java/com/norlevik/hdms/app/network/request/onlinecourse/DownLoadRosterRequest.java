/*
 * Builds a GET request to the roster endpoint with action "download" for the item named by eid.
 */
package com.norlevik.hdms.app.network.request.onlinecourse;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DownLoadRosterRequest extends HttpRequest {

    /**
     * Shared with the play and quit requests in this package; on this path, only the action
     * parameter tells them apart.
     */
    private static final String url = "/m/roster/Learn/BO.cobo";
    private String eid;

    public DownLoadRosterRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> param) {
        param.put("action","download");
        // eid is added without any emptiness check, unlike the optional values in the quit
        // requests.
        param.put("eid", eid);
    }
}
