/*
 * Builds a POST to the department-info path with the sets action for one eid. The constructor
 * fixes the eid, and the parameter, path and method overrides read from it.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDeptInfoSetsRequest extends HttpRequest {
    private static final String url = "/admin/ajax/deptInfo.cobo";
    private String eid;
    public GetDeptInfoSetsRequest(String eid){
        this.eid = eid;
    }
    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // Sharing the path with four sibling requests, this action value is what asks for sets.
        map.put("action","sets");
        // No check is made on the eid, so a null or empty value is sent unchanged.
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
