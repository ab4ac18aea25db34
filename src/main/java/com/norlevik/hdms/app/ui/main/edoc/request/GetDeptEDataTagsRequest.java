/*
 * Builds a GET request to the edoccenter endpoint with action detfolder and a param value supplied
 * by the caller. GetEDataCenterRequest uses the same path, so only the action value tells the two
 * calls apart. Headers stay empty and the response-handler hook returns null.
 */
package com.norlevik.hdms.app.ui.main.edoc.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDeptEDataTagsRequest extends HttpRequest {

    static final String url = "/m/ajax/edoccenter.cobo";

    private String param;

    /**
     * The value is stored as given, with no null or empty check.
     */
    public GetDeptEDataTagsRequest(String param){
        this.param = param;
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
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "detfolder");
        params.put("param", param);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }
}
