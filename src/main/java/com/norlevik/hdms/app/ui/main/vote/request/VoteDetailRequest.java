/*
 * Builds a GET request for one vote's detail, with action "view" and the vote's eid. It adds no
 * headers and returns null for the response handler and the type.
 */
package com.norlevik.hdms.app.ui.main.vote.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Fetches the detail of one vote (问卷/投票).
 */
public class VoteDetailRequest extends HttpRequest {

    /**
     * This is the same URL as SaveVoteRequest; the action parameter, "view" here and "vote" there,
     * tells the two calls apart.
     */
    static final String url = "/m/tools/vote/Vote/BO.cobo";

    private String eid;

    public VoteDetailRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "view");
        // The eid is sent as given; a null eid is put in the map unchanged.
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

    @Override
    protected String toRequestURL() {
        return url;
    }
}
