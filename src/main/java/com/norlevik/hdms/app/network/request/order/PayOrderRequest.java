/*
 * Builds a GET request to the store endpoint that runs action "payOrder" on the order named by
 * eid.
 */
package com.norlevik.hdms.app.network.request.order;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class PayOrderRequest extends HttpRequest {
    /**
     * Unlike PayWXOrderRequest, this request goes to the store path rather than the pay-service
     * path and sends no scene value.
     */
    static final String url = "/m/courseware/Store/BO.cobo";

    private String eid;

    public PayOrderRequest(String eid) {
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
        param.put("action", "payOrder");
        // eid is the only variable input; the action is fixed.
        param.put("eid", eid);
    }
}
