/*
 * Builds a POST to the live plan endpoint with a caller-chosen action and an eid, so one class
 * serves whichever plan operation the action string names. The base HttpRequest reads the URL,
 * method and parameters from the overrides below.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class CancelOrDeleteLiveRequest extends HttpRequest {

    static final String url = "/m/tms/plan/LivePlan/BO.cobo";

    private String action;

    private String eid;

    /**
     * Neither argument is checked; both are stored as given and sent unchanged under the keys
     * action and eid.
     */
    public CancelOrDeleteLiveRequest(String eid, String action) {
        this.eid = eid;
        this.action = action;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", this.action);
        params.put("eid", this.eid);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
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
