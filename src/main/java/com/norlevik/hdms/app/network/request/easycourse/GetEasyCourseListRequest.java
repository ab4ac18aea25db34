/*
 * Builds a GET request to the my-easy-courses path, filtered by a numeric status that is sent as
 * text. It adds no headers and supplies no response handler of its own.
 */
package com.norlevik.hdms.app.network.request.easycourse;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 获取云课堂列表
 */
public class GetEasyCourseListRequest extends HttpRequest {

    static final String url = "/m/ajax/myEasyCourses.cobo";

    private int status;

    public GetEasyCourseListRequest(int status) {
        this.status = status;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // status is converted to its decimal text, so a status of 1 is sent as "1".
        params.put("status", String.valueOf(this.status));
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
