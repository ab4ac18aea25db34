/*
 * Posts to the video request endpoint, optionally carrying an eid. A request without an eid still
 * goes out, with an empty form.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetLiveRecordCourseProgressRequest extends HttpRequest {

    static final String url = "/m/ajax/videoRequest.cobo";

    private String eid;

    public GetLiveRecordCourseProgressRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // A null eid is skipped rather than put, so the form is left without an eid entry.
        if (eid != null) {
            params.put("eid", eid);
        }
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
