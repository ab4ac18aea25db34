/*
 * Builds a GET request to the pay-service endpoint that queries the order named by eid, with
 * action "queryOrder" and tradeType "APP".
 */
package com.norlevik.hdms.app.network.request.order;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class QueryWXOrderRequest extends HttpRequest {
    /**
     * Same path as PayWXOrderRequest; only the parameters added below differ.
     */
    static final String url = "/m/weixin/pay/WXPay/BO.cobo";

    private String eid;

    public QueryWXOrderRequest(String eid) {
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
        param.put("action", "queryOrder");
        // A fixed value; the constructor takes only eid, so tradeType cannot vary per call.
        param.put("tradeType", "APP");
        param.put("eid", eid);
    }
}
