/*
 * Describes a GET to the roster business-object endpoint that carries action=request and the eid
 * passed in. It adds no headers and supplies no response handler of its own.
 */
package com.norlevik.hdms.app.network.request.coursecenter;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ApplyCourseCenterRequest extends HttpRequest {
    private String eid;
    private static final String url = "/m/roster/Rosters/BO.cobo";

    public ApplyCourseCenterRequest(String eid) {

        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

        params.put("action", "request");
        // Unlike ApplyNeedApprovalCenterRequest, which calls a different endpoint, this class
        // sends the identifier under the key eid, not eparent_id.
        params.put("eid", eid);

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
