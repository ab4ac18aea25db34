package com.norlevik.hdms.app.ui.main.coursepackage.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Fetches the details of one course suggestion by its eid.
 */
public class ViewCourseSuggRequest extends HttpRequest {
    private static final String url="/m/ajax/CourseSuggView.cobo";
    private String eid;

    public ViewCourseSuggRequest(String eid){
        this.eid=eid;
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
        // When the eid is null the request is sent with no parameters at all.
        if (this.eid!=null){
            params.put("eid",this.eid);
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
