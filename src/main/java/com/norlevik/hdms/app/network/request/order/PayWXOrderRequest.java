/*
 * Builds a GET request to the pay-service endpoint with action "pay" for the order named by eid,
 * tagged with scene "android".
 */
package com.norlevik.hdms.app.network.request.order;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class PayWXOrderRequest extends HttpRequest {
    /**
     * QueryWXOrderRequest shares this path; the action value decides between paying and querying.
     */
    static final String url = "/m/weixin/pay/WXPay/BO.cobo";

    private String eid;

    public PayWXOrderRequest(String eid) {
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
        param.put("action", "pay");
        // A constant, so every request from this class reports the same scene.
        param.put("scene", "android");
        param.put("eid", eid);
    }
}
