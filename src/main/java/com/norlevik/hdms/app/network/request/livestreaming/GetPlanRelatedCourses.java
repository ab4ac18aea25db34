/*
 * Builds a paged GET for courses related to a plan from an ajax endpoint, sending the plan eid and
 * a page number without any action key.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetPlanRelatedCourses extends HttpRequest {
    static final String url = "/m/ajax/planRelatedCourses.cobo";

    private String eid;
    private int page;

    public GetPlanRelatedCourses(String eid, int page) {
        this.eid = eid;
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("eid", this.eid);
        // The page goes as a decimal string, so 3 becomes "3", with no check that it is positive.
        params.put("page", String.valueOf(this.page));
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
