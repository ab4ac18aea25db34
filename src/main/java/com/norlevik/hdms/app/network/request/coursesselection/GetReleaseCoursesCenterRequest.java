/*
 * Describes a GET request to the course center endpoint, with its query string fixed in the URL
 * constant and no added parameters or headers.
 */
package com.norlevik.hdms.app.network.request.coursesselection;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetReleaseCoursesCenterRequest extends HttpRequest {

    /**
     * The query parameters are part of this path string itself, so toHttpRequestParams has nothing
     * to add.
     */
    final static String url = "/m/ajax/coursecenter.cobo?param=types&flagg=true";

    boolean setAppOrganName = false;

    public GetReleaseCoursesCenterRequest(boolean setAppOrganName) {
        this.setAppOrganName = setAppOrganName;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url ;
    }
}
