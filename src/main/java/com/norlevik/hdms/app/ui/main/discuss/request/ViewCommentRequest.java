/*
 * Builds the GET request with the "viewComment" action that asks the shared forum endpoint for one
 * comment by its eid. The header hook adds nothing and the response hook returns null, as in every
 * request class here.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 *
 * 查看评论
 *
 */
public class ViewCommentRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String eid;

    public ViewCommentRequest(String eid){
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
        return "GET";
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action","viewComment");

        // With a null or empty eid the key is left out, and the request sends only the action.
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
