/*
 * Builds a GET to the notification endpoint rather than the forum one. It sends action "go" and an
 * eid only when one is given, with no headers, HTTP type or response handler.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDiscussNotificationBagRequest extends HttpRequest {

    static final String url = "/m/tools/msg/Notification/BO.cobo";
    private String eid;

    public GetDiscussNotificationBagRequest(String eid) {
        super();
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        map.put("action", "go");

        // With a null or empty eid, the request carries only the action.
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
