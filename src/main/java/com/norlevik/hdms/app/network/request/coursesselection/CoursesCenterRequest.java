/*
 * Asks the course center for its category types with a plain GET. The whole query, param=types, is
 * fixed in the URL, so no parameters or headers are added and no response handler is returned.
 */
package com.norlevik.hdms.app.network.request.coursesselection;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 课程中心
 * 分类
 */
public class CoursesCenterRequest extends HttpRequest {

    /**
     * Any change to the query has to be made in this string, since toHttpRequestParams adds
     * nothing.
     */
    static final String url = "/m/ajax/coursecenter.cobo?param=types";
    boolean setAppOrganName = false;

    public CoursesCenterRequest(boolean setAppOrganName) {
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
