/*
 * Asks the enroll endpoint for a list tied to one training, sending action list with the eid as
 * eparent_id in a GET. The same endpoint serves the apply, cancel and candidate requests, which
 * differ only in their action and parameters.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetTrainSubListRequest extends HttpRequest{

    private String eid;

    public GetTrainSubListRequest(String eid){
        this.eid = eid;
    }

    private static final String url = "/m/tms/enrollment/Enroll/BO.cobo";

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

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "list");
        // Only these two parameters are sent; there is no paging.
        params.put("eparent_id", eid);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
