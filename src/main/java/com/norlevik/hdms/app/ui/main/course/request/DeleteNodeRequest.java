/*
 * Posts action "deleteNode" with an eid to the courseware endpoint. The action string tells it
 * apart from the course delete request, which uses the same URL.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DeleteNodeRequest extends HttpRequest {

    static final String url = "/m/courseware/EasyCourse/BO.cobo";

    private String eid;

    public DeleteNodeRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "deleteNode");
        // The eid is passed to put without any null or empty check.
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
        return "POST";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
