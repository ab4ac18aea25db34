/*
 * Builds a GET request to the store endpoint that cancels the order named by eid through action
 * "cancelOrder".
 */
package com.norlevik.hdms.app.network.request.order;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class CancelOrderRequest extends HttpRequest {
    /**
     * Every order request here except the two pay-service ones shares this path and differs only
     * by the action it sends.
     */
    static final String url = "/m/courseware/Store/BO.cobo";

    private String eid;

    public CancelOrderRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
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
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> param) {
        param.put("action", "cancelOrder");
        // No emptiness check is made on eid before it is added.
        param.put("eid", eid);
    }
}
