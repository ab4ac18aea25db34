/*
 * Posts param "apply" with an eid to the course view endpoint. The pass check request calls the
 * same URL with "passcheck" and GET, so the param value picks what the view returns.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetCourseApplyInfoRequest extends HttpRequest {

    static final String url = "/m/ajax/easyCourseView.cobo";

    private String eid;

    public GetCourseApplyInfoRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("param", "apply");
        // The eid is put without a null check.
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
