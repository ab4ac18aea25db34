/*
 * Builds a GET request to the store endpoint that fetches one order by eid through action
 * "viewOrder".
 */
package com.norlevik.hdms.app.network.request.order;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetOrderDetailRequest extends HttpRequest {
    /**
     * Same path as the other store order requests; action "viewOrder" is what selects this
     * operation.
     */
    static final String url = "/m/courseware/Store/BO.cobo";

    private String eid;

    public GetOrderDetailRequest(String eid) {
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
        param.put("action", "viewOrder");
        // Added without a check; the request has no other way to name the order.
        param.put("eid", eid);
    }
}
