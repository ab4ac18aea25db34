/*
 * Builds a paged GET to the live plan endpoint with action enrolls, sending the plan eid and a
 * page number.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class LivePlanEnrolls extends HttpRequest {
    static final String url = "/m/tms/plan/LivePlan/BO.cobo";

    private String eid;
    private int page;

    public LivePlanEnrolls(String eid, int page) {
        this.eid = eid;
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "enrolls");
        params.put("eid", this.eid);
        // Unlike the other paged requests, the page goes into the map as a boxed Integer rather
        // than a string, so the base HttpRequest decides how it is written out.
        params.put("page", this.page);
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
