/*
 * Builds a GET request to the store endpoint that lists orders, with action "listOrders" as its
 * only parameter.
 */
package com.norlevik.hdms.app.network.request.order;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetOrderListRequest extends HttpRequest {
    /**
     * Shared store path; only the action value separates listing from the other order operations.
     */
    static final String url = "/m/courseware/Store/BO.cobo";

    private String appOrganName;

    public GetOrderListRequest(String appOrganName) {
        this.appOrganName = appOrganName;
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
        // No paging or filter keys are added, so every call sends the same parameter set.
        param.put("action", "listOrders");
    }
}
