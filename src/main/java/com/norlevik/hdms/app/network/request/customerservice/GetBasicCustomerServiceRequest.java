/*
 * Fetches the basic customer service consultation content with a GET. The query param=basic is
 * fixed in the URL and the class takes no input, so it adds no parameters or headers and returns
 * no response handler.
 */
package com.norlevik.hdms.app.network.request.customerservice;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 客服中心
 * 获取基础咨询内容
 */
public class GetBasicCustomerServiceRequest extends HttpRequest {

    private static final String url = "/m/ajax/service.cobo?param=basic";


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

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
