/*
 * Fetches the store course ad list with a GET to a fixed endpoint. It takes no fields or
 * constructor arguments and adds no parameters or headers.
 */
package com.norlevik.hdms.app.network.request.store;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetStoreCourseADListRequest extends HttpRequest {
    static final String url = "/m/ajax/courseAD.cobo";

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    /**
     * Adds nothing, so the request goes out with the bare URL.
     */
    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }
}
