/*
 * Builds a paged GET to the live plan endpoint with action plist, carrying only the page number
 * and no eid.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class LiveRequest extends HttpRequest {
    static final String url = "/m/tms/plan/LivePlan/BO.cobo";
    private int page;

    /**
     * The page number is this request's only input.
     */
    public LiveRequest(int page) {
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action","plist");
        // The page is sent as a decimal string, so 1 becomes "1"; no lower bound is enforced.
        params.put("page",String.valueOf(page));
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

}
