/*
 * Builds a GET request to the cycle-paper endpoint with action "answer" for the item given by eid.
 * It does this by overriding the HttpRequest hooks that supply the path, parameters, headers,
 * method and payload type.
 */
package com.norlevik.hdms.app.network.request.cycleeva;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class AnswerCycleEvaRequest extends HttpRequest {

    private static final String url = "/m/cycleeva/CyclePaper/BO.cobo";
    private String eid;

    public AnswerCycleEvaRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> httpRequestParams) {
        httpRequestParams.put("action", "answer");
        // The eid stored by the constructor is sent unchanged, with no null or empty check.
        httpRequestParams.put("eid", eid);
    }

    /**
     * Leaves the header map untouched, so no extra headers are added.
     */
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
        // Marks the exchange as JSON, whereas the submit request on the same path returns null
        // here.
        return "JSON";
    }
}
