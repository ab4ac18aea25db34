/*
 * Requests one training plan's enrolment view with a GET to the real-plan endpoint, action
 * toEnroll, and the eid passed to the constructor. It adds no headers, and jsonResponseHandler
 * returns null, so it supplies no response handler of its own.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetTrainDetailRequest extends HttpRequest{

    private String eid;

    public GetTrainDetailRequest(String eid){
        this.eid = eid;
    }

    private static final String url = "/m/tms/plan/RealPlan/BO.cobo";

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Both parameters are sent on every call, and eid is put as given, without a check for
        // null or empty.
        params.put("action", "toEnroll");
        params.put("eid", eid);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
