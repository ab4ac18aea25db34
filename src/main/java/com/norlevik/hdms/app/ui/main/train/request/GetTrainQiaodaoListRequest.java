/*
 * Builds a GET request for the sign-in list of one training. Its parameters are action "list" and
 * the training's eid, sent as eparent_id. It adds no headers and returns null for the response
 * handler and the type.
 */
package com.norlevik.hdms.app.ui.main.train.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Lists the sign-in (签到) records of a training.
 */
public class GetTrainQiaodaoListRequest extends HttpRequest {

    static final String url = "/m/tms/enrollment/Qiandao/BO.cobo";

    private String eid;

    public GetTrainQiaodaoListRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "list");
        // The training's id goes under the key eparent_id, not eid.
        params.put("eparent_id", eid);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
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
    protected String toRequestURL() {
        return url;
    }
}
