/*
 * Sends a POST to the courseware endpoint with action "revision" and the given eid. No other field
 * is sent, so the eid alone identifies the course.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class CancelCourseApplyRequest extends HttpRequest {

    private static final String url = "/m/courseware/EasyCourse/BO.cobo";

    private String eid;

    public CancelCourseApplyRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "revision");
        // The eid goes into the map without a null or empty check, unlike the optional fields in
        // the video delete request.
        params.put("eid", eid);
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
