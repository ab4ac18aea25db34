/*
 * Builds a GET request to a fixed study-plan path. It always sends the action, style and tab query
 * values, and adds eid, param and param2 only when they are non-null.
 */
package com.norlevik.hdms.app.ui.main.studyMap.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetStudyMapRequest extends HttpRequest {

    private String eid;
    private String param;
    private String param2;

    static final String url = "/m/tms/plan/RPlan/BO.cobo";

    /**
     * Any of the three arguments may be null, and a null one is left out of the query parameters.
     */
    public GetStudyMapRequest(String eid, String param, String param2){
        this.eid = eid;
        this.param = param;
        this.param2 = param2;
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
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    /**
     * The three fixed keys are always written first. Each constructor value is then added only if
     * non-null, so a null value is dropped instead of being sent.
     */
    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "view");
        params.put("style", 2);
        params.put("tab", "detail");
        if (this.eid != null){
            params.put("eid", this.eid);
        }
        if (this.param != null){
            params.put("param", this.param);
        }
        if (this.param2 != null){
            params.put("param2", this.param2);
        }


    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
