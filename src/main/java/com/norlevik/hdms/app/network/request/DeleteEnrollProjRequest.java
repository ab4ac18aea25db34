/*
 * Builds a GET request to the EnrollProj endpoint that deletes one entry, passing action delete
 * and the eid from the constructor through the parameter map.
 */
package com.norlevik.hdms.app.network.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DeleteEnrollProjRequest extends HttpRequest {

    static final String url = "/m/tms/plan/EnrollProj/BO.cobo";
    private String eid;

    public DeleteEnrollProjRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    /**
     * Both keys are written on every call, and eid is not validated before it goes into the map.
     */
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
