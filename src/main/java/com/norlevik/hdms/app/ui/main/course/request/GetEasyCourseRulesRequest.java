/*
 * Posts to the rules endpoint with no parameters and no headers. It needs no constructor
 * arguments, so every instance sends the same request.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetEasyCourseRulesRequest extends HttpRequest {
    private static final String url = "/m/ajax/easyCourseRules.cobo";

    /**
     * Left empty on purpose, so the form body carries no fields.
     */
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
        return "POST";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
