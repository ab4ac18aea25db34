/*
 * Builds a POST with action "limitUser" to the forum endpoint, naming a target eid, an optional
 * param and the flag. It defines no headers, HTTP type or response handler.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class LimitUserRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private boolean flag;  // 禁言是 true， 解除是 false
    private String eid;
    private String param;

    /**
     * No explicit super() call, but Java invokes the no-argument superclass constructor
     * implicitly, as the other requests do explicitly.
     */
    public LimitUserRequest(String eid, String param, boolean flag) {
        this.eid = eid;
        this.param = param;
        this.flag = flag;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "limitUser");
        // A null or empty eid or param is left out rather than sent blank.
        if (!TextUtils.isEmpty(eid)) {
            params.put("eid", eid);
        }
        if (!TextUtils.isEmpty(param)) {
            params.put("param", param);
        }

        // The flag is always sent as the string "true" or "false", so both directions reach the
        // server explicitly.
        if (flag) {
            params.put("flag", "true");
        } else {
            params.put("flag", "false");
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
