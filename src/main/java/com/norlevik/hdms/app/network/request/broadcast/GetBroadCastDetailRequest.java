/*
 * Describes a GET to the public-message endpoint that asks for one message's detail. The query
 * carries action=detail and the eid given to the constructor. It adds no headers and supplies no
 * response handler or HTTP type of its own.
 */
package com.norlevik.hdms.app.network.request.broadcast;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetBroadCastDetailRequest extends HttpRequest {
    /**
     * Goes into the query unchanged; the constructor does not check it for null or empty.
     */
    private String eid ;

    private static final String url = "/m/ajax/publicmsg.cobo";
    public GetBroadCastDetailRequest(String eid) {
        this.eid = eid ;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "detail");
        params.put("eid",eid);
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
