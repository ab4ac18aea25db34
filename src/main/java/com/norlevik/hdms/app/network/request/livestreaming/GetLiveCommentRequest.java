/*
 * Builds a paged GET for a live plan's comments from an ajax endpoint, sending the eid and a page
 * number and no action parameter.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetLiveCommentRequest extends HttpRequest {
    private static final String url = "/m/ajax/livePlanComment.cobo";
    private String eid;
    private int page;

    public GetLiveCommentRequest(String eid, int page) {
        this.eid = eid;
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The page is sent as its decimal string, so page 2 becomes "2"; there is no range check,
        // so zero or negative values go out unchanged.
        params.put("page",String.valueOf(this.page));
        params.put("eid", this.eid);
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
