/*
 * Describes a GET call to the certificate endpoint that applies under a parent record; the base
 * HttpRequest takes the fixed path, the two query parameters and the method from the overrides
 * below, and no headers are added.
 */
package com.norlevik.hdms.app.network.request.eplan;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ApplyCertRequest extends HttpRequest {
    static final String url = "/m/certificate/ApplyableCert/BO.cobo";
    private long parentId;
    public ApplyCertRequest(long parentId) {
        this.parentId = parentId;
    }

    protected String toRequestURL() {
        return url;
    }

    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "apply");
        // The long id is sent as its decimal text, so 42 becomes "42", which keeps every value in
        // this map a string.
        params.put("parent_id", String.valueOf(parentId));
    }

    protected void toHttpRequestHeader(Map<String, String> header) {
    }

    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    protected String toHttpType() {
        return null;
    }

    protected String toHttpMethod() {
        return "GET";
    }
}
