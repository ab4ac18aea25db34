/*
 * Describes a GET request to the phase view endpoint that sends a single eid parameter taken from
 * the constructor.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class TrainPhaseViewRequest extends HttpRequest{

    private static final String url = "/m/ajax/phaseView.cobo";

    private String eid;

    public TrainPhaseViewRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // eid is the only parameter, put under the key "eid" exactly as it was passed to the
        // constructor.
        params.put("eid",eid);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
