/*
 * Releases an EasyCourse item by GET, joining a list of names into one string that goes under
 * param2 when isDept is true and under param otherwise. The five-argument constructor also sets
 * openStatus, which is sent only when positive; the four-argument one leaves it at 0, so it is
 * left out.
 */
package com.norlevik.hdms.app.network.request.approval;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.ArrayList;
import java.util.Map;

public class ApprovalReleaseCourseRequest extends HttpRequest {

    static final String url = "/m/courseware/EasyCourse/BO.cobo";
    /**
     * Chooses which key carries the joined names string, param2 when true and param when false.
     */
    private boolean isDept;
    private String eid;
    /**
     * Sent under the key eid, while the eid field is sent as cp_eid.
     */
    private String base_eid;
    private ArrayList<String> names;
    /**
     * Stays 0 with the shorter constructor; only values above 0 reach the request.
     */
    private int openStatus;

    public ApprovalReleaseCourseRequest(ArrayList<String> names, String base_eid, String eid, boolean isDept) {

        this.names = names;
        this.base_eid = base_eid;
        this.eid = eid;
        this.isDept = isDept;

    }

    public ApprovalReleaseCourseRequest(ArrayList<String> names, String base_eid, String eid, boolean isDept, int openStatus) {
        this.names = names;
        this.base_eid = base_eid;
        this.eid = eid;
        this.isDept = isDept;
        this.openStatus = openStatus;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

        params.put("action", "release");
        params.put("eid", base_eid);
        params.put("cp_eid", eid);
        params.put("class_name", "com.norlevik.hdms.courseware.EasyCourse");

        // names are sent as a single ';'-terminated list
        StringBuffer buffer = new StringBuffer();
        // Every name, the last included, is followed by a semicolon, so ["a","b"] becomes "a;b;"
        // and an empty list gives ""; a null names list makes the for-each throw
        // NullPointerException.
        for (String s : names) {
            buffer.append(s);
            buffer.append(";");
        }
        if (isDept) {
            params.put("param2", buffer.toString());
        } else {
            params.put("param", buffer.toString());
        }
        // Zero and negative values are treated alike and leave openStatus out.
        if (openStatus > 0) {
            params.put("openStatus", openStatus);
        }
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
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
