/*
 * Posts a node's eid to the node view endpoint. The only field sent is the node eid, which the
 * constructor stores.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetNodeDetailRequest extends HttpRequest {

    static final String url = "/m/ajax/courseNodeView.cobo";

    private String nodeEid;

    public GetNodeDetailRequest(String nodeEid) {
        this.nodeEid = nodeEid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The eid is put without a null check, so a null value reaches the map.
        params.put("eid", nodeEid);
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
        return "POST";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
