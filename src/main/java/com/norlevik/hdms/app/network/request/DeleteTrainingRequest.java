/*
 * Requests deletion of one ProposePlan record by GET, with the record chosen by the eid passed to
 * the constructor and sent alongside action delete.
 */
package com.norlevik.hdms.app.network.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DeleteTrainingRequest extends HttpRequest {

    static final String url = "/m/tms/plan/ProposePlan/BO.cobo";
    private String eid;

    public DeleteTrainingRequest(String eid) {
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
     * The parameter pair matches the other delete requests exactly, so only the URL tells this one
     * apart.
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
