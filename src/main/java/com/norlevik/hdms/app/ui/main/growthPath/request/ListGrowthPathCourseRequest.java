package com.norlevik.hdms.app.ui.main.growthPath.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Lists one page of the courses of a growth path; flag picks the compulsory or the selective courses.
 */
public class ListGrowthPathCourseRequest extends HttpRequest {

    static final String url = "/m/tms/plan/GrowthPath/BO.cobo";

    private String eid;
    private boolean flag;
    private int page;

    public ListGrowthPathCourseRequest(String eid, boolean flag, int page) {
        this.eid = eid;
        this.flag = flag;
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "listCourse");
        params.put("eid", eid);
        // Flag (compulsory section or not) is sent as the literal strings "true" or "false".
        params.put("flag", flag ? "true" : "false");
        params.put("page_number", page);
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
