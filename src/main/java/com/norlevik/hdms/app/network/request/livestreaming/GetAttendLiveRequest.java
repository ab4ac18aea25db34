/*
 * Builds a GET to the live phase endpoint with action fixed to attend and the given eid, passing
 * its URL, method and parameters to the base HttpRequest through the overrides below.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetAttendLiveRequest extends HttpRequest {
    static final String url = "/m/tms/plan/LivePhase/BO.cobo";
    private String eid;

    public GetAttendLiveRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The action value picks the operation on the shared LivePhase URL, which other requests
        // here call with host, heartbeat, quit and status actions.
        params.put("action", "attend");
        params.put("eid", this.eid);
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
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
