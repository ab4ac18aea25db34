/*
 * Builds a POST that asks the roster endpoint to cancel the course enrollment identified by eid.
 * The HttpRequest base class reads the URL, parameters and method from these overrides.
 */
package com.norlevik.hdms.app.ui.main.course;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class CancelCourseRosterRequest extends HttpRequest {

    static final String url = "/m/roster/Learn/BO.cobo";

    private String eid;

    public CancelCourseRosterRequest(String eid) {
        super();
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // action=cancel selects the operation on the endpoint, and eid names the record it applies
        // to.
        params.put("action", "cancel");
        params.put("eid", eid);
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        // Sent as POST, unlike the GET search requests in this package.
        return "POST";
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
