/*
 * Builds a POST to the department-info path with the summary action. It carries the same eid and
 * year pair as the persons request but uses a different action.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDeptInfoSummaryRequest extends HttpRequest {
    private static final String url = "/admin/ajax/deptInfo.cobo";
    private String eid;
    private String year;
    public GetDeptInfoSummaryRequest(String eid, String year){
        this.eid = eid;
        this.year = year;
    }
    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // The summary and persons requests send identical parameter keys, so this action value is
        // all that tells them apart.
        map.put("action","summary");
        map.put("eid",eid);
        // The year is passed through as a string without validation, and is added even when null.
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
