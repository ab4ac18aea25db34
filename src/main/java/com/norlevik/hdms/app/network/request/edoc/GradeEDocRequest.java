/*
 * Builds a GET request to the document BO path with action "grade" for the one document given by
 * eid. The only input besides the eid is a boolean flag.
 */
package com.norlevik.hdms.app.network.request.edoc;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 评价知识文档
 */

public class GradeEDocRequest extends HttpRequest {

    static final String url = "/m/edoc/EDoc/BO.cobo";

    private boolean flag;

    private String eid;

    public GradeEDocRequest(boolean flag, String eid) {
        this.flag = flag;
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "grade");
        params.put("eid", this.eid);
        // flag is sent as "true" or "false". No other grade value is sent, so a request made here
        // can carry only two outcomes.
        params.put("flag", String.valueOf(this.flag));
    }

    @Override
    protected String toRequestURL() {
        return url;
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
