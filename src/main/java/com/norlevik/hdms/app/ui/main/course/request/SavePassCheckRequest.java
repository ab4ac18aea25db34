/*
 * Builds a POST with action setPassCheck on the course business-object endpoint, sending the
 * course eid and two optional strings that pass through unchanged.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SavePassCheckRequest extends HttpRequest {

    static final String url = "/m/courseware/EasyCourse/BO.cobo";

    private String courseEid;
    private String param;
    private String param2;

    public SavePassCheckRequest(String courseEid, String param, String param2) {
        this.courseEid = courseEid;
        this.param = param;
        this.param2 = param2;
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
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "setPassCheck");
        // courseEid is put without a check, so a null or empty value is sent as given.
        params.put("eid", courseEid);
        // param and param2 are each added only when non-null and non-empty, independently of each
        // other, so either can be sent alone.
        if (this.param != null && this.param.length() > 0){
            params.put("param", this.param);
        }

        if (this.param2 != null && this.param2.length() > 0){
            params.put("param2", this.param2);
        }
    }
}
