/*
 * Builds a GET request to the EDocBO endpoint with action view and tab version for one document
 * eid. Headers stay empty and the response-handler hook returns null.
 */
package com.norlevik.hdms.app.ui.main.edoc.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ViewEDataVersionRequest extends HttpRequest {

    static final String url = "/m/edoc/EDoc/EDocBO.cobo";

    private String eid;

    public ViewEDataVersionRequest(String eid){
        this.eid = eid;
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
        params.put("action", "view");
        // This tab value is the only thing that separates the call from ViewEDataReportRequest,
        // which shares its path, method and action.
        params.put("tab", "version");
        params.put("eid", eid);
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
