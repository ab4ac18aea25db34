/*
 * Describes the GET request that views a forum thread, built the same way as
 * ViewThreadAnswerRequest: identical endpoint and optional eid, but with the viewThread action.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ViewThreadRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";
    private String eid;

    public ViewThreadRequest(String eid) {
        this.eid = eid;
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
    protected void toHttpRequestParams(Map<String, Object> params) {

        // On the shared endpoint, this value selects which server operation runs.
        params.put("action","viewThread");
        // TextUtils.isEmpty treats null and "" alike, so either one omits the eid key.
        if (!TextUtils.isEmpty(eid)) {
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

}
