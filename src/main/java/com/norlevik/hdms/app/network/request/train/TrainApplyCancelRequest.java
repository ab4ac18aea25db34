/*
 * Sends a GET to the enroll endpoint with action cancelMyself and the given eid. Both values are
 * fixed when the object is built. No headers are added, and jsonResponseHandler returns null.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class TrainApplyCancelRequest extends HttpRequest{

    private String eid;

    public TrainApplyCancelRequest(String eid){
        this.eid = eid;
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
        params.put("action", "cancelMyself");
        // Here the id goes under eid, while the enrol requests on the same endpoint send it as
        // eparent_id.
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
