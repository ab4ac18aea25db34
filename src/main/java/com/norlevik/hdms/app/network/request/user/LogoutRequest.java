/*
 * Builds a POST to the logoff endpoint carrying the channel id and user id read from
 * StateApplication and a device type; it holds no per-instance state.
 */
package com.norlevik.hdms.app.network.request.user;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.ui.StateApplication;

import java.util.Map;

public class LogoutRequest extends HttpRequest {
    static final String url = "/m/logoff.cobo";

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("channel_id", StateApplication.getChannelId());
        params.put("user_id", StateApplication.getBpUserId());
        // This is the literal string "3", the same value AppRegRequest produces with
        // String.valueOf(3).
        params.put("device_type", "3");
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> params) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
