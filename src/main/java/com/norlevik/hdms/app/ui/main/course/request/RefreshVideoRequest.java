/*
 * Posts to the video record view endpoint, adding the eid only when it is non-null. Without an
 * eid, an empty form is sent.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class RefreshVideoRequest extends HttpRequest {

    static final String url = "/m/ajax/videoRecordView.cobo";

    private String eid;
    public RefreshVideoRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Skipping a null keeps the key out of the map instead of storing a null value.
        if (eid != null) {
            params.put("eid", eid);
        }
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
        return "POST";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
