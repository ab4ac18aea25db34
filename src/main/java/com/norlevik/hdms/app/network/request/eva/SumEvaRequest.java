/*
 * Describes a GET to the evaluation endpoint, not the paper endpoint used by the other evaluation
 * requests, with action "viewsum" and the given eid. The base HttpRequest takes the path,
 * parameters and method from these overrides, and no headers are added.
 */
package com.norlevik.hdms.app.network.request.eva;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SumEvaRequest extends HttpRequest {

    private static final String url = "/m/evaluation/Evaluation/BO.cobo";

    private String eid;

    public SumEvaRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The action and eid pair is the whole query, and eid is not checked for null or empty.
        params.put("action", "viewsum");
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
