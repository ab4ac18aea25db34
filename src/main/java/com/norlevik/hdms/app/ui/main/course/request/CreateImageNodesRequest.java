/*
 * Posts an eid and a caller-built param string to the course image endpoint. The param text is
 * sent as given, so the caller decides its content and format.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class CreateImageNodesRequest extends HttpRequest {

    static final String url = "/m/ajax/courseImage.cobo";

    private String eid;
    private String param;

    public CreateImageNodesRequest(String eid, String param) {
        this.eid = eid;
        this.param = param;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("eid", eid);
        // Both values are put without null checks, so a null is passed to put as is.
        params.put("param", param);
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
