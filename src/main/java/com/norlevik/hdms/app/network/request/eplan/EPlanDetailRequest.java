/*
 * Builds a GET request to the plan endpoint with action "list" and the given eid; the base
 * HttpRequest takes the path, parameters and method from these overrides, and this class adds no
 * headers while its handler and type methods return null.
 */
package com.norlevik.hdms.app.network.request.eplan;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class EPlanDetailRequest extends HttpRequest {
    static final String url = "/m/tms/plan/SpecialEPlan/BO.cobo";
    private String eid;
    public EPlanDetailRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "list");
        // eid is passed through exactly as given, with no null or empty check.
        params.put("eid", eid);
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
}
