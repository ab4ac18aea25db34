/*
 * Sends a GET to the enroll endpoint with action enrollMyself, passing the training eid as
 * eparent_id along with a caller-chosen param. It mirrors TrainCandidateRequest, which differs
 * only in its action value.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class TrainApplyRequest extends HttpRequest{

    private String eid;
    private String param;

    public TrainApplyRequest(String eid, String param){
        this.eid = eid;
        this.param = param;
    }

    private static final String url = "/m/tms/enrollment/Enroll/BO.cobo";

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
        params.put("action", "enrollMyself");
        params.put("eparent_id", eid);
        // param is put as given with no emptiness check, so null or "" reaches the map unchanged.
        params.put("param", param);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
