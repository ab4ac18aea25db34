/*
 * Builds a GET request to the edocLocation endpoint for the document eid given to the constructor.
 * It sends no action parameter, because the path alone picks the operation, and eid is the only
 * value passed.
 */
package com.norlevik.hdms.app.ui.main.edoc.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ViewEDataLocationRequest extends HttpRequest {

    static final String url = "/m/ajax/edocLocation.cobo";

    private String eid;

    public ViewEDataLocationRequest(String eid){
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

        // The eid is put without a null or empty check, unlike the optional fields of the save
        // request.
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
