/*
 * Builds a GET request to the EDocBO endpoint with action updateVersion for one document eid and a
 * version number.
 */
package com.norlevik.hdms.app.ui.main.edoc.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class UpdateEDataVersionRequest extends HttpRequest {

    static final String url = "/m/edoc/EDoc/EDocBO.cobo";

    private String eid;
    /**
     * Because this is an int it cannot be absent, so a version is sent on every request.
     */
    private int version;

    public UpdateEDataVersionRequest(String eid,int version){
        this.eid = eid;
        this.version = version;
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
        params.put("action", "updateVersion");
        params.put("eid", eid);
        // The version is sent under the generic key param, boxed as an Integer; for example,
        // version 3 puts Integer 3 under param.
        params.put("param", version);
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
