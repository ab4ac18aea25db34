/*
 * Builds a GET request to the edocView endpoint that carries only the eid from the constructor.
 * Unlike the report and version views, it uses its own path and sends no action or tab, so the
 * path tells the server which operation to run.
 */
package com.norlevik.hdms.app.ui.main.edoc.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ViewEDataRequest extends HttpRequest {

    static final String url = "/m/ajax/edocView.cobo";

    private String eid;

    public ViewEDataRequest(String eid){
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
