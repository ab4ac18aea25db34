/*
 * Builds a GET that registers the app with the server, sending the channel and user ids from
 * StateApplication, a fixed device type, the notification flag and, when present, the app version.
 * The HttpRequest base gets the method, URL and parameters through the overrides below.
 */
package com.norlevik.hdms.app.network.request.user;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.ui.StateApplication;

import java.util.Map;

public class AppRegRequest extends HttpRequest {

    static final String url = "/m/ajax/appReg.cobo";
    private String app_version;
    private boolean noti;

    public AppRegRequest(String app_version, boolean noti) {
        this.app_version = app_version;
        this.noti = noti;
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
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Both ids are read from StateApplication when this method runs, not when the request is
        // constructed.
        params.put("channel_id", StateApplication.getChannelId());
        params.put("user_id", StateApplication.getBpUserId());
        params.put("device_type", String.valueOf(3));
        // noti is put as a boolean value rather than converted to a string, unlike device_type.
        params.put("noti", noti);
        // Only a null check: an empty version string is still sent, unlike the TextUtils.isEmpty
        // checks used by other requests here.
        if(app_version != null){
            params.put("app_version", app_version);
        }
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
