/*
 * HTTP GET request for the newsTile path. Unlike the other tile requests it has its own path and
 * sends no parameters or headers, so the request is defined only by its URL and method.
 */
package com.norlevik.hdms.app.ui.main.home.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetNewsEidRequest extends HttpRequest {
    final static String url = "/m/ajax/newsTile.cobo";

    @Override
    protected String toRequestURL() {
        return url;
    }

    /**
     * No query parameters are added; the path alone identifies what is fetched.
     */
    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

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
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
