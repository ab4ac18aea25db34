/*
 * Sends a save request to the live plan endpoint with the live eid, a title, a fixed courseType
 * and an optional list of video ids. The base class is asked to force a multipart content type.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.ArrayList;
import java.util.Map;

public class CreateLiveRecordCourseRequest extends HttpRequest {

    private static final String url = "/m/tms/plan/LivePlan/BO.cobo";

    private String liveEid;
    private String title;
    private ArrayList jsonVids;

    public CreateLiveRecordCourseRequest(String liveEid, String title, ArrayList jsonVids) {
        this.liveEid = liveEid;
        this.title = title;
        this.jsonVids = jsonVids;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "saveRequest");
        params.put("eid", liveEid);
        params.put("title", title);
        // Put as the Integer 1, not the string "1", on every call.
        params.put("courseType", 1);
        // A null or empty list leaves jsonVids out. Otherwise fastjson serialises the raw list, so
        // ["a","b"] is sent as the text ["a","b"].
        if (jsonVids != null && jsonVids.size() > 0) {
            params.put("jsonVids", JSON.toJSONString(jsonVids));
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    /**
     * Returning true asks the base class for a multipart content type on this request.
     */
    @Override
    protected Boolean getForceMultipartEntityContentType() {
        return true;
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
