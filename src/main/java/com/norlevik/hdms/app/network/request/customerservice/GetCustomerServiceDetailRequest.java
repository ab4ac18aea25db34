/*
 * Fetches one customer service question by eid with a GET to the maintenance BO endpoint, sending
 * action=view. It supplies no response handler.
 */
package com.norlevik.hdms.app.network.request.customerservice;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 客服中心
 * 获取客服问题详情
 */
public class GetCustomerServiceDetailRequest extends HttpRequest {

    /**
     * Same path as the question submission request; the two differ only in the HTTP method and the
     * action value they send.
     */
    private static final String url = "/m/service/Maintenance/BO.cobo";

    private String eid;

    public GetCustomerServiceDetailRequest(String eid) {
        this.eid = eid;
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
    protected void toHttpRequestHeader(Map<String, String> map) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        map.put("action", "view");
        map.put("eid", eid);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
