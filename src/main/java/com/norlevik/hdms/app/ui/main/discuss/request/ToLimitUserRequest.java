/*
 * Builds a POST request with the "toLimitUser" action at the shared forum endpoint, carrying only
 * an eid. The eid is fixed at construction and read when the params hook runs.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 *
 * 限制用户
 *
 */
public class ToLimitUserRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String eid;

    public ToLimitUserRequest(String eid){
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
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
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action","toLimitUser");

        // eid is omitted when null or empty, so such a request sends the action alone.
        if(!TextUtils.isEmpty(eid)){
            params.put("eid",eid);
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
