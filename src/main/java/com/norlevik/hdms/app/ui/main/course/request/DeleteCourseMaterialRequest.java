/*
 * Posts a delete action for one eid to the document endpoint, with an extra fixed param2 flag. It
 * shares its action name with the course delete request but targets a different endpoint.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DeleteCourseMaterialRequest extends HttpRequest {

    static final String url = "/m/edoc/EDoc/BO.cobo";

    private String eid;

    public DeleteCourseMaterialRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "delete");
        // Sent as the string "true" on every call, whatever the eid is.
        params.put("param2", "true");
        params.put("eid", eid);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
