/*
 * Builds a POST to the department-info path with the setDetail action for the record named by eid.
 * Its shape matches the detail request, and only the action value differs.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDeptInfoSetDetailRequest extends HttpRequest {
    private static final String url = "/admin/ajax/deptInfo.cobo";
    private String eid;

    public GetDeptInfoSetDetailRequest(String eid){
        this.eid = eid;
    }
    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // The action string must match exactly, because setDetail and detail are different actions
        // on the same path.
        map.put("action","setDetail");
        // The eid is always added, even when null.
        map.put("eid",eid);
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
