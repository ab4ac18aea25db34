/*
 * Lists the enrolled students of a training with a GET to the enrolment endpoint, action list. It
 * sends the eid as eparent_id and a page number that is always included. An optional unEnroll
 * flag, set only by the three-argument constructor, adds one more parameter.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 获取已报名学员
 */
public class GetTrainStudent extends HttpRequest {

    private String eid;
    private int page;

    public GetTrainStudent(String eid,int page){
        this.eid = eid;
        this.page = page;
    }

    /**
     * When unEnroll is true, param2=unEnroll is added; false adds nothing, the same as the
     * two-argument constructor.
     */
    public GetTrainStudent(String eid,int page,boolean unEnroll){
        this.eid = eid;
        this.page = page;
        this.unEnroll = unEnroll;
    }

    /**
     * Declared after the constructors and set only by the three-argument one, so it defaults to
     * false.
     */
    private boolean unEnroll;

    private static final String url = "/m/tms/enrollment/Enrollment/BO.cobo";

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

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "list");
        params.put("eparent_id", eid);
        // Unlike most paged requests here, page is sent unconditionally, so a negative value is
        // put into the map as-is.
        params.put("page", page);

        if (unEnroll){
            params.put("param2","unEnroll");
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
