/*
 * Builds a POST to the department-info path that asks for the detail action of one record, chosen
 * by the eid passed to the constructor. The overrides give the base HttpRequest its parameters,
 * path and method.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDeptInfoDetailRequest extends HttpRequest {
    private static final String url = "/admin/ajax/deptInfo.cobo";
    private String eid;
    public GetDeptInfoDetailRequest(String eid){
        this.eid = eid;
    }
    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // Four other request classes share this path, and the action value is all that sets this
        // request apart from them.
        map.put("action","detail");
        // The eid goes in as given. No null or empty check is made here, unlike the optional
        // parameters in some sibling requests.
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
