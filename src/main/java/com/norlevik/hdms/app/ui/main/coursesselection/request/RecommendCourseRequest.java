/*
 * Describes a GET to the suggested-course endpoint for the HttpRequest base. It adds no parameters
 * or headers and returns null for both the response handler and the HTTP type, so each call
 * differs only by the session it is sent with.
 */
package com.norlevik.hdms.app.ui.main.coursesselection.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Fetches the recommended courses. Takes no parameters; the list depends only on the session.
 */
public class RecommendCourseRequest extends HttpRequest {

    static final String url = "/m/ajax/suggCourseList.cobo";

    public RecommendCourseRequest() {
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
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
