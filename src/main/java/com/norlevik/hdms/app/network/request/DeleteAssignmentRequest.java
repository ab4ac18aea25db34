/*
 * Describes a GET call that deletes one homework record by sending an action of delete together
 * with the eid given at construction, through the overrides of HttpRequest for method, parameters
 * and URL.
 */
package com.norlevik.hdms.app.network.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DeleteAssignmentRequest extends HttpRequest {

    static final String url = "/m/tms/homework/HomeworkTemp/BO.cobo";
    /**
     * Stored as passed and sent as the eid parameter; nothing here checks it for null or empty.
     */
    private String eid;

    public DeleteAssignmentRequest(String eid) {
        this.eid = eid;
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
        params.put("action", "delete");
        params.put("eid", eid);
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
