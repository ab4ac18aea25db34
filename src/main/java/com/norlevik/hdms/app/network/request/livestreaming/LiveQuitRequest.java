/*
 * Builds a POST to the live phase endpoint with action quit, the eid, and a param string derived
 * from the isHost flag.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class LiveQuitRequest extends HttpRequest {
    static final String url = "/m/tms/plan/LivePhase/BO.cobo";
    private String eid;

    private Boolean isHost;
    private int onlineCount;
    private String param;

    public LiveQuitRequest(String eid,Boolean isHost) {
        this.eid = eid;
        this.isHost = isHost;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "quit");
        params.put("eid",this.eid);
        // isHost is unboxed here, so it must be non-null; true sends param "true" and false sends
        // "false", so the param key is always present.
        params.put("param",this.isHost? "true" :"false");
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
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
