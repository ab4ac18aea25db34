/*
 * Describes a GET to the evaluation paper endpoint with action "notice" and the given eid; the
 * base HttpRequest takes the path, parameters and method from these overrides, no headers are set,
 * and the handler and type methods return null.
 */
package com.norlevik.hdms.app.network.request.eva;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class NoticeEvaRequest extends HttpRequest {

    private static final String url = "/m/evaluation/Paper/BO.cobo";

    private String eid;

    public NoticeEvaRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "notice");
        // eid is passed through without a null or empty check.
        params.put("eid", eid);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }
}
