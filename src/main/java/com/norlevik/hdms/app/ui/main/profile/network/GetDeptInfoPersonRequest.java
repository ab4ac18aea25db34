/*
 * Builds a POST to the department-info path with the persons action. The request is scoped by an
 * eid and a year, both fixed at construction and read only when the parameters are built.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDeptInfoPersonRequest extends HttpRequest {
    private static final String url = "/admin/ajax/deptInfo.cobo";
    private String eid;
    private String year;

    public GetDeptInfoPersonRequest(String eid, String year){
        this.eid = eid;
        this.year = year;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // The detail, setDetail, sets and summary requests use the same path, so this action value
        // alone selects the persons query.
        map.put("action","persons");
        map.put("eid",eid);
        // The year is sent as the caller's string, with no parsing or validation, and goes in even
        // when null.
        map.put("year",year);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {

    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected String toHttpType() {
        return null;
    }
}
