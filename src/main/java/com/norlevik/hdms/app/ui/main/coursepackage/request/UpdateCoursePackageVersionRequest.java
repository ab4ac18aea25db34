package com.norlevik.hdms.app.ui.main.coursepackage.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Asks the server to update a course package's version. The type value is passed through as given.
 */
public class UpdateCoursePackageVersionRequest extends HttpRequest {

    private static final String url = "/m/ajax/packageVersionUpdate.cobo";
    private String eid;
    private String type;

    public UpdateCoursePackageVersionRequest(String eid, String type){
        this.eid=eid;
        this.type=type;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Each parameter is added only when it is non-null, so either one can be absent from the
        // request.
        if (this.eid!=null){
            params.put("eid", this.eid);
        }

        if (this.type!=null){
            params.put("type", type);
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
