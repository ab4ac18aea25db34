/*
 * Describes a GET for department roots. The hooks return the relative URL and the method, add no
 * headers, and always send a single param entry.
 */
package com.norlevik.hdms.app.ui.main.approve.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDeptRootsRequest extends HttpRequest {

    final static String url = "/m/ajax/deptRoots.cobo";

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Put as an Integer, not a String, so how it is rendered into the query is left to the
        // HttpRequest base.
        params.put("param", 2);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
