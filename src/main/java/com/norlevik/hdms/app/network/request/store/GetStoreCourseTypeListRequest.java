/*
 * Fetches the course type list with a GET to the courseStore endpoint. The "param=types" selector
 * is part of the URL itself, so no parameters or headers are added, and no response handler is
 * supplied.
 */
package com.norlevik.hdms.app.network.request.store;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetStoreCourseTypeListRequest extends HttpRequest {
    /**
     * The query string is built into the URL, so anything toHttpRequestParams added would be sent
     * next to "param=types".
     */
    static final String url = "/m/ajax/courseStore.cobo?param=types";
    Boolean setAppOrganName = false;

    public GetStoreCourseTypeListRequest(Boolean setAppOrganName) {
        this.setAppOrganName = setAppOrganName;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    /**
     * Adds nothing, because the only selector is already in the URL.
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
    protected String toHttpMethod() {
        return "GET";
    }
}
