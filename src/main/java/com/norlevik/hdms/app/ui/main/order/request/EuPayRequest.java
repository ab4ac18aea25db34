/*
 * Describes a POST to the store endpoint with action requestEUPay for the given eid. It adds no
 * headers and returns null for both the response handler and the HTTP type.
 */
package com.norlevik.hdms.app.ui.main.order.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class EuPayRequest extends HttpRequest {

    private String eid;
    private long rule_id;// 大于0时才作为参数提交

    private static final String url = "/m/courseware/Store/BO.cobo";

    public EuPayRequest(String eid, long rule_id) {
        this.eid = eid;
        this.rule_id = rule_id;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "requestEUPay");
        params.put("eid", eid);
        // A rule_id of zero or below is left out of the parameters entirely. A positive one is
        // sent as text, for example 5 becomes "5".
        if (rule_id > 0) {
            params.put("rule_id", String.valueOf(rule_id));
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected String toHttpType() {
        return null;
    }
}
