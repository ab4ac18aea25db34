/*
 * Requests one page of a course's material list, sending the course eid and a page index. Callers
 * page through the list by building a new request with the next index.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetCourseMaterialRequest extends HttpRequest {

    static final String url = "/m/ajax/courseMaterialList.cobo";

    private String courseEid;
    private int page;

    public GetCourseMaterialRequest(String courseEid, int page) {
        this.courseEid = courseEid;
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("eid", courseEid);
        // The int is boxed to an Integer and sent under page_number with no range check, so 0 or
        // -1 goes out as given.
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
        return "POST";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
