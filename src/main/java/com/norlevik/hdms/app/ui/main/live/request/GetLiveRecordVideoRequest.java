/*
 * Builds the POST request for one page of a live plan's recorded videos, sending the plan eid and
 * page number to a relative path.
 */
package com.norlevik.hdms.app.ui.main.live.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetLiveRecordVideoRequest extends HttpRequest {

    private static final String url = "/m/ajax/livePlanVideo.cobo";

    private String eid;
    private int page;

    public GetLiveRecordVideoRequest(String eid, int page) {
        this.eid = eid;
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // A null eid is left out of the params, but page is always sent, so page 0 still goes out.
        if (eid != null) params.put("eid", eid);
        params.put("page", page);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpType() {
        return null;
    }
}
