/*
 * Builds a POST to the org Self BO path with the saveTags action, adding param2 only when it has
 * content. It pairs with GetTagsRequest, which reads from the same path.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SaveTagsRequest extends HttpRequest {
    private static final String url = "/m/org/Self/BO.cobo";
    private String param2;
    public SaveTagsRequest(String param2){
        this.param2 = param2;
    }
    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        map.put("action","saveTags");
        // Android's TextUtils.isEmpty is true for null or zero length. For example, a null or ""
        // param2 sends only action=saveTags, while "x" also sends param2=x.
        if (!TextUtils.isEmpty(param2)){
            map.put("param2",param2);
        }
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
