/*
 * Builds a GET to the live phase endpoint with action getLiveStatus, an eid and two optional
 * extras: param is added only when it is non-null, and attendSize only when it is true.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetLiveStatus extends HttpRequest {
    static final String url = "/m/tms/plan/LivePhase/BO.cobo";
    private String eid;
    private String param;
    /**
     * A boxed Boolean that the parameter builder unboxes, so callers must pass true or false
     * rather than null.
     */
    private Boolean attendSize;

    public GetLiveStatus(String eid, String param, Boolean attendSize) {
        this.eid = eid;
        this.param = param;
        this.attendSize = attendSize;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "getLiveStatus");
        params.put("eid", this.eid);
        if (this.param != null) {
            params.put("param", this.param);
        }

        // With false nothing is sent, not attendSize=false; when set, the flag goes out as the
        // string "true".
        if (this.attendSize) {
            params.put("attendSize", "true");
        }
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
