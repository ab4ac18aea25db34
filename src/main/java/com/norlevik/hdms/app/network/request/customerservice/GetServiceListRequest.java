/*
 * Fetches one page of customer service questions with a GET. The page number is the only
 * parameter, and no response handler is supplied.
 */
package com.norlevik.hdms.app.network.request.customerservice;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 获取客服中心问题列表
 * 分页获取，page 为负数时不传
 */
public class GetServiceListRequest extends HttpRequest {

    static final String url = "/m/ajax/service.cobo";
    private int page;

    public GetServiceListRequest(int page) {
        this.page = page;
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
        // A negative page leaves the parameter out entirely, so -1 sends no page value, while 0 is
        // sent as "0".
        if (page >= 0) {
            map.put("page", String.valueOf(page));

        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
