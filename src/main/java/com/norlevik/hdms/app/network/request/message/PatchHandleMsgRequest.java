/*
 * Builds a parameterless GET request to the notification endpoint that asks for action
 * "patchHandle".
 */
package com.norlevik.hdms.app.network.request.message;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class PatchHandleMsgRequest extends HttpRequest {
    /**
     * Same path as MarkMsgReadRequest but without the action in the query string. Here the action
     * is supplied as a map parameter instead.
     */
    static final String url = "/m/tools/msg/Notification/BO.cobo";

    /**
     * Nothing to store, since every value sent is constant.
     */
    public PatchHandleMsgRequest() {
    }

    @Override
    protected String toRequestURL() {
        return url;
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
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> param) {
        param.put("action", "patchHandle");
    }
}
