package com.norlevik.hdms.app.ui.main.coursepackage.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Posts the "euDelete" action for one suggestion to the same endpoint as AgreeCourseSuggRequest.
 */
public class RefuseCourseSuggRequest extends HttpRequest {
    private static final String url="/m/courseware/SuggCourse/BO.cobo";
    private String eid;

    public RefuseCourseSuggRequest(String eid){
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
        // Only this action value separates a refusal from an agreement, since the URL is shared.
        params.put("action","euDelete");
        // A null eid is omitted from the parameters entirely.
        if (this.eid!=null){
            params.put("eid",this.eid);
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
