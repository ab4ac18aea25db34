/*
 * Describes the GET request behind one job map's course list. It uses the same path as
 * GetJobMapRequest but sends action "listCourse". The constructor captures eid, flag and page, and
 * toHttpRequestParams writes them out with style 1. No headers are added, and the response handler
 * and HTTP type are null.
 */
package com.norlevik.hdms.app.ui.main.jobMap.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ListJobMapCourseRequest extends HttpRequest {
    static final String url = "/m/tms/plan/RPlan/BO.cobo";
    private boolean flag;
    private int page;
    private String eid;

    public ListJobMapCourseRequest(String eid, boolean flag, int page) {
        this.eid = eid;
        this.flag = flag;
        this.page = page;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "listCourse");
        params.put("style", 1);
        // Sent as given; BaseJobMapFragment starts counting at 0.
        params.put("page_number", page);
        params.put("eid", eid);
        // Sent as the string "true" or "false" rather than a Boolean object.
        params.put("flag", flag ? "true" : "false");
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
