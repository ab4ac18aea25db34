/*
 * Builds a POST to the course view endpoint, sending the course eid as its only parameter.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ViewCourseRequest extends HttpRequest {

    static final String url = "/m/ajax/easyCourseView.cobo";

    /**
     * Held from construction and read each time toHttpRequestParams runs.
     */
    private String eid;

    public ViewCourseRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toHttpType() {
        return null;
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
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

        // Only a null eid is skipped, which leaves the request with no parameters, while an empty
        // string is still put.
        if (eid != null) {
            params.put("eid", eid);
        }
    }

}
