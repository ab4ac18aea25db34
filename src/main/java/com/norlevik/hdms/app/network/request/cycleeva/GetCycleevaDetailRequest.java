/*
 * Builds a GET request to the same cycle-paper endpoint with action "list". The constructor's id
 * is sent under the key eparent_id instead of eid.
 */
package com.norlevik.hdms.app.network.request.cycleeva;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetCycleevaDetailRequest extends HttpRequest {

    private static final String url = "/m/cycleeva/CyclePaper/BO.cobo";
    private String eid;

    public GetCycleevaDetailRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> httpRequestParams) {
        // Only the action value and the id key differ from the answer request; the path, method
        // and payload type are the same.
        httpRequestParams.put("action", "list");
        httpRequestParams.put("eparent_id", eid);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        // Returns null, so this class supplies no response handler object.
        return null;
    }

    @Override
    protected String toHttpType() {
        return "JSON";
    }
}
