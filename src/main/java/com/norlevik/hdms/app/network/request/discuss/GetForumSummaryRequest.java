/*
 * Builds a fixed GET to the forum KM endpoint with action "summary". It holds no state, so every
 * instance sends the same request.
 */
package com.norlevik.hdms.app.network.request.discuss;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetForumSummaryRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> httpRequestParams) {
        // This is the single parameter; the class also adds no headers, supplies no handler and
        // gives no payload type.
        httpRequestParams.put("action", "summary");

    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpType() {
        return null;
    }
}
