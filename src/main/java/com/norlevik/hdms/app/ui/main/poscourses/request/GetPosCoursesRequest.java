/*
 * Builds a GET to the posCourses endpoint carrying only param=summary. It shares the URL with
 * GetPosCoursesDetailRequest, which sends detail instead.
 */
package com.norlevik.hdms.app.ui.main.poscourses.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Fetches the position course summary (totals and positions). Takes no arguments.
 */
public class GetPosCoursesRequest extends HttpRequest {

    static final String url = "/m/ajax/posCourses.cobo";

    public GetPosCoursesRequest() {
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The only parameter sent; the summary needs no position id.
        params.put("param", "summary");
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
