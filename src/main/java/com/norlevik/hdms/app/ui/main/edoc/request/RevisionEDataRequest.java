/*
 * Builds a GET request to the EDocBO endpoint with action revision for the document eid given to
 * the constructor. The delete, save, submit, version and view requests share that path, so the
 * action parameter selects the operation.
 */
package com.norlevik.hdms.app.ui.main.edoc.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class RevisionEDataRequest extends HttpRequest {

    static final String url = "/m/edoc/EDoc/EDocBO.cobo";

    private String eid;

    /**
     * The eid is stored without a null or empty check and is sent on every call.
     */
    public RevisionEDataRequest(String eid){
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
        params.put("action", "revision");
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
