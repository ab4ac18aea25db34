/*
 * Sends a GET to the course view endpoint with param "passcheck" and the course eid. It shares its
 * URL with the apply info request, which uses "apply" and POST.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetCoursePassCheckRequest extends HttpRequest {

    static final String url = "/m/ajax/easyCourseView.cobo";

    private String courseEid;

    public GetCoursePassCheckRequest(String courseEid) {
        this.courseEid = courseEid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("eid", courseEid);
        // The order of the two puts does not matter, because they use distinct keys.
        params.put("param", "passcheck");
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
        return "GET";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
