/*
 * Fetches courses related to one course by sending a GET to the relatedCourses endpoint with only
 * the eid parameter. No response handler or headers are supplied.
 */
package com.norlevik.hdms.app.network.request.store;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetRelatedStoreCourseListRequest extends HttpRequest {

    /**
     * Private here, while most sibling requests keep their url package-visible.
     */
    private static final String url = "/m/ajax/relatedCourses.cobo";
    private String eid;
    public GetRelatedStoreCourseListRequest(String eid){
        this.eid = eid;
    }
    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The eid is the only parameter, and a null one is put as a null value.
        params.put("eid",eid);
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }
}
