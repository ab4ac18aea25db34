/*
 * Describes a POST to the easy-course endpoint that sends action "saveVideo" and the given eid as
 * request parameters. It adds no headers, returns null for the HTTP type and supplies no response
 * handler.
 */
package com.norlevik.hdms.app.ui.main.uploadCourse.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SaveVideoRequest extends HttpRequest {
    private static final String url = "/m/courseware/EasyCourse/BO.cobo";

    private String eid;

    public SaveVideoRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "saveVideo");
        // The eid is sent exactly as passed to the constructor.
        params.put("eid", eid);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
