/*
 * Describes a GET call that asks the EDocBO endpoint to delete the document whose eid is passed to
 * the constructor. The superclass calls the overridden hooks to get the path, method and
 * parameters; this class adds no headers, and its response-handler hook returns null.
 */
package com.norlevik.hdms.app.ui.main.edoc.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DeleteEDataRequest extends HttpRequest {

    static final String url = "/m/edoc/EDoc/EDocBO.cobo";

    private String eid;

    public DeleteEDataRequest(String eid){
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
        params.put("action", "delete");
        // Sent as a Boolean object, whereas SaveEDataRequest sends its flags as the strings "true"
        // and "false".
        params.put("param2", true);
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
