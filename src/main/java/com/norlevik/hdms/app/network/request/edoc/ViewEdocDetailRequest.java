/*
 * Builds a GET request on the document-center path with action "view" to fetch one document's
 * detail by eid. It adds no headers and supplies no response handler of its own.
 */
package com.norlevik.hdms.app.network.request.edoc;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 获取文档详情
 */
public class ViewEdocDetailRequest extends HttpRequest {

    static final String url = "/m/ajax/edoccenter.cobo";

    private String eid;

    public ViewEdocDetailRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "view");
        // eid is the only selector and is put in as given, with no check for null or empty.
        params.put("eid", this.eid);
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
    protected String toHttpType() {
        return null;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
