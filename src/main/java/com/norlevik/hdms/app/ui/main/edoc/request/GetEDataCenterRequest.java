/*
 * Builds a GET request to the edoccenter endpoint that carries only action=ztree. Headers stay
 * empty and the response-handler hook returns null.
 */
package com.norlevik.hdms.app.ui.main.edoc.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetEDataCenterRequest extends HttpRequest {

    static final String url = "/m/ajax/edoccenter.cobo";

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // GetDeptEDataTagsRequest uses the same path, and this action value is what separates the
        // two.
        params.put("action", "ztree");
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
