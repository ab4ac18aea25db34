/*
 * Describes a GET to the roster-request endpoint that carries action=request. It sends no extra
 * headers and supplies no response handler of its own.
 */
package com.norlevik.hdms.app.network.request.coursecenter;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ApplyNeedApprovalCenterRequest extends HttpRequest {
    private String eid;
    private static final String url = "/m/roster/RosterRequest/BO.cobo";

    public ApplyNeedApprovalCenterRequest(String eid) {

        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

        params.put("action", "request");
        // The constructor argument is called eid but goes out as eparent_id.
        // ApplyCourseCenterRequest sends the same kind of value under eid to a different endpoint.
        params.put("eparent_id", eid);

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
