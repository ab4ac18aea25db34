/*
 * Builds a GET request to the deptRoots endpoint with no parameters, so the path alone selects
 * what the server returns. Every hook except the path and method returns null or leaves its map
 * empty.
 */
package com.norlevik.hdms.app.ui.main.edoc.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDeptEDataTagsRootRequest extends HttpRequest {

    static final String url = "/m/ajax/deptRoots.cobo";

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    /**
     * No parameters are added here, not even an action.
     */
    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }
}
