/*
 * Asks the department course endpoint for its category types with a GET whose only query,
 * param=types, is fixed in the URL. No parameters, headers or response handler are supplied.
 */
package com.norlevik.hdms.app.network.request.coursesselection;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 学习中心
 * 分类
 */
public class CoursesDeptRequest extends HttpRequest {

    /**
     * Shares the deptcourse path with the sort-id search, which sends param=list as a map entry
     * instead of in the URL.
     */
    static final String url = "/m/ajax/deptcourse.cobo?param=types";
    Boolean setAppOrganName = false;

    public CoursesDeptRequest(Boolean setAppOrganName) {
        this.setAppOrganName = setAppOrganName;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
