/*
 * Issues a GET to whatever URL the caller supplies, adding no headers or parameters and supplying
 * no response handler of its own.
 */
package com.norlevik.hdms.app.network.request.home;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 首页定制信息返回
 */

public class HomeCustomizationRequest extends HttpRequest {

    /**
     * Taken from the constructor and returned unchanged by toRequestURL, with no check for null or
     * for a relative or absolute form.
     */
    private String url;

    public HomeCustomizationRequest(String url) {
        this.url = url;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }
}
