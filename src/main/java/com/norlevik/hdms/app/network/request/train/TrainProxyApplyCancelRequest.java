/*
 * Sends a GET with action delete and the given eid to the enroll endpoint, the same path the
 * self-service enrol and cancel requests use. Only the eid varies between instances.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class TrainProxyApplyCancelRequest extends HttpRequest{

    private String eid;

    public TrainProxyApplyCancelRequest(String eid){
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
        params.put("action", "delete");
        // The id is keyed as eid, not as the eparent_id that TrainProxyApplyRequest uses for its
        // rule id.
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
