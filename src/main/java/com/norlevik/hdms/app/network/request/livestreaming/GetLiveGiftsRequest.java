/*
 * Builds a GET that lists gifts under a parent id from the gift endpoint, with action list.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetLiveGiftsRequest extends HttpRequest {
    static final String url = "/m/tms/gift/Gift/BO.cobo";

    /**
     * Keyed by a parent id rather than an eid, unlike most requests here; the value is sent
     * unchanged under the key parent_id.
     */
    private String parent_id;

    public GetLiveGiftsRequest( String parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action","list");
        // Read straight from the field, with no null or empty check.
        params.put("parent_id", parent_id);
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
