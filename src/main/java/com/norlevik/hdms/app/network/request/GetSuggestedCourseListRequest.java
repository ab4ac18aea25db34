/*
 * Fetches the suggested course list with a plain GET to a fixed ajax URL; it holds no state, so
 * every instance describes the same request.
 */
package com.norlevik.hdms.app.network.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetSuggestedCourseListRequest extends HttpRequest {
    static final String url = "/m/ajax/suggestedCourse.cobo";

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    /**
     * The map is left untouched, so this class contributes no parameters and the URL alone selects
     * the data.
     */
    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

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
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
