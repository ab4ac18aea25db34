/*
 * Describes a GET request that asks the forum endpoint to view an answer, identified by an
 * optional eid. Each override supplies one piece of the request (path, method and query
 * parameters) to the HttpRequest base class.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ViewThreadAnswerRequest extends HttpRequest {
    /**
     * Shares this path with ViewThreadRequest, so only the action parameter tells the two calls
     * apart.
     */
    static final String url = "/m/tools/forum/KM/BO.cobo";
    private String eid;
    public ViewThreadAnswerRequest(String eid) {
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

        params.put("action","viewAnswer");
        // A null or empty eid is left out entirely rather than sent as a blank value.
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
