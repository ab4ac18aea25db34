/*
 * Builds a GET to the live phase endpoint with action heartbeat, identifying the phase by its own
 * id instead of a plan eid.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class LiveHeartBeatRequest extends HttpRequest {
    static final String url = "/m/tms/plan/LivePhase/BO.cobo";

    /**
     * Sent under the key phaseEid, not eid, which sets this request apart from the other LivePhase
     * calls; the value is stored unchecked.
     */
    private String phaseEid;

    public LiveHeartBeatRequest(String phaseEid) {
        this.phaseEid = phaseEid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "heartbeat");
        params.put("phaseEid", this.phaseEid);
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
