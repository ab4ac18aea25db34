/*
 * Describes a GET request for one page of job maps. It sends action "list", style 1 and the
 * constructor's page as page_number, adds no headers, and returns null for the response handler
 * and the HTTP type.
 */
package com.norlevik.hdms.app.ui.main.jobMap.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetJobMapRequest extends HttpRequest {
    /**
     * Same path as ListJobMapCourseRequest; only the action parameter tells the two requests
     * apart.
     */
    static final String url = "/m/tms/plan/RPlan/BO.cobo";
    private int page;


    public GetJobMapRequest(int page) {
        this.page = page;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "list");
        params.put("style", 1);
        params.put("page_number", page);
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
