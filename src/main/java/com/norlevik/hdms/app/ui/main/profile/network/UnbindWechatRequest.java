/*
 * Builds a POST to the unbind path with the fixed value param=pc_weixin. It takes no constructor
 * arguments, so every instance yields the same request.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class UnbindWechatRequest extends HttpRequest {
    private static final String url = "/m/ajax/unbind.cobo";
    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // This constant is the only parameter, so callers cannot pick what is unbound.
        map.put("param","pc_weixin");
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {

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


}
