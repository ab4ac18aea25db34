package com.norlevik.hdms.app.ui.main.coursepackage.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Posts the "euAgree" action for one suggestion to the same endpoint that RefuseCourseSuggRequest
 * uses with "euDelete".
 */
public class AgreeCourseSuggRequest extends HttpRequest {
    private static final String url="/m/courseware/SuggCourse/BO.cobo";
    private String eid;

    public AgreeCourseSuggRequest(String eid){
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
        // The action value, not the URL, tells this request apart from the refusal.
        params.put("action","euAgree");
        // A null eid is left out rather than sent as an empty value.
        if (this.eid!=null){
            params.put("eid",this.eid);
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
