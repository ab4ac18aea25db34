/*
 * Builds a GET request to the favourites path for one document, which is named by eid and marked
 * with linktype "edoc". The care flag picks whether the request saves the entry or deletes it.
 */
package com.norlevik.hdms.app.network.request.edoc;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 关注知识文档
 */

public class CareEDocRequest extends HttpRequest {

    static final String url = "/m/ajax/myFavoritesCourse.cobo";
    private boolean care;
    private String eid;

    public CareEDocRequest(boolean care, String eid) {
        this.care = care;
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("linktype", "edoc");
        params.put("eid", this.eid);
        // care true sends param "delete" and care false sends "save". A caller that wants the
        // favourite stored must pass false.
        params.put("param", this.care ? "delete" : "save");
    }

    @Override
    protected String toRequestURL() {
        return  url;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
