/*
 * Builds a POST to the shared forum endpoint that carries a caller-chosen action and an eid. It
 * fills the HttpRequest hooks with no headers and returns null for both the HTTP type and the
 * response handler.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DiscussDeleteInfoRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";
    private String action;
    private String eid;

    public DiscussDeleteInfoRequest(String eid, String action) {
        super();
        this.eid = eid;
        this.action = action;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // A null or empty action or eid is left out of the params rather than sent blank. With
        // both empty, the request carries no parameters at all.
        if (!TextUtils.isEmpty(action)) {
            map.put("action", action);
        }

        if (!TextUtils.isEmpty(eid)) {
            map.put("eid", eid);
        }
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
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
