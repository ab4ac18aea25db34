/*
 * Posts an eid and a caller-built param string to the course material endpoint. It has the same
 * form shape as the image nodes request, but a different URL.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SaveCourseMaterialRequest extends HttpRequest {

    static final String url = "/m/ajax/courseMaterial.cobo";

    private String eid;
    private String param;

    public SaveCourseMaterialRequest(String eid, String param) {
        this.eid = eid;
        this.param = param;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("eid", eid);
        // Both values are put as given with no null check, so the caller owns the content of
        // param.
        params.put("param", param);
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
