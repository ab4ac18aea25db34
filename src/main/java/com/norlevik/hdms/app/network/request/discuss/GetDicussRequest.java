/*
 * Builds a GET to the forum ajax endpoint with param "view" and the given eid. It adds no headers,
 * supplies no response handler and returns null for the payload type.
 */
package com.norlevik.hdms.app.network.request.discuss;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDicussRequest extends HttpRequest {

    static final String url = "/m/ajax/forum.cobo";

    private String eid;


    public GetDicussRequest(String eid) {
        this.eid = eid;
    }


    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> httpRequestParams) {

        httpRequestParams.put("param", "view");
        // The eid is sent as passed, including a null or empty value.
        httpRequestParams.put("eid", eid);
    }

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
        return null;
    }

}
