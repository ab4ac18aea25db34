/*
 * Fetches the roster detail for one course by GET to the Learn endpoint, sending the eid given at
 * construction with action rosterDetail.
 */
package com.norlevik.hdms.app.network.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetMyCourseInfoRequest extends HttpRequest {

    static final String url = "/m/roster/Learn/BO.cobo";

    private String eid;

    public GetMyCourseInfoRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    /**
     * The action here is rosterDetail rather than delete, and eid is put into the map without any
     * isEmpty check.
     */
    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("eid", eid);
        params.put("action", "rosterDetail");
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
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
