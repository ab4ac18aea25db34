/*
 * Builds a GET to the gift endpoint with action directDraw and the given eid, passing URL, method
 * and parameters to the base HttpRequest through its overrides.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDirectDrawRequest extends HttpRequest {
    static final String url = "/m/tms/gift/Gift/BO.cobo";
    private String eid;

    public GetDirectDrawRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // GetLiveGiftsRequest uses this same gift URL with action list, so only the action string
        // tells the two calls apart.
        params.put("action", "directDraw");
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
