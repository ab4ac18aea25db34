/*
 * Builds a GET to the live phase endpoint with action updateLiveStatus, sending the eid and a
 * caller-given status string.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class UpdateLiveStatus extends HttpRequest {
    static final String url = "/m/tms/plan/LivePhase/BO.cobo";
    private String eid;
    private String status;

    /**
     * Both arguments are stored unchecked.
     */
    public UpdateLiveStatus(String eid, String status) {
        this.eid = eid;
        this.status = status;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "updateLiveStatus");
        params.put("eid", this.eid);
        // The status string is passed through unchanged with no validation, so whatever value the
        // caller chooses is sent as is.
        params.put("status", this.status);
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
