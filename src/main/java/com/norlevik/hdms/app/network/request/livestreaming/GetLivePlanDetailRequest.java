/*
 * Builds a GET to the live plan endpoint with action pview and the given eid, sharing that URL
 * with the list, save, enrolls and cancel-or-delete requests.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetLivePlanDetailRequest extends HttpRequest {
    static final String url = "/m/tms/plan/LivePlan/BO.cobo";

    private String eid;

    public GetLivePlanDetailRequest(String eid) {

        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Only the action value sets this detail lookup apart from the other operations sent to
        // the same LivePlan URL.
        params.put("action", "pview");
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
