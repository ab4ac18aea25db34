/*
 * Builds a GET to the forum ajax endpoint with param "msgs" for one thread, identified either by
 * eid or by thread_id, with optional paging.
 */
package com.norlevik.hdms.app.network.request.discuss;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;

import java.util.Map;

public class GetDiscussThreadDetailRequest extends HttpRequest {

    static final String url = "/m/ajax/forum.cobo";

    private int page;
    private String eid;
    private String thread_id;
    private IFeedBack feedBack;


    public GetDiscussThreadDetailRequest(int page, String eid, String thread_id) {
        this.page = page;
        this.eid = eid;
        this.thread_id = thread_id;
        this.feedBack = feedBack;
    }


    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> httpRequestParams) {

        httpRequestParams.put("param", "msgs");
        // The eid takes precedence: when both are non-empty only eid is sent. The thread_id is
        // used only when eid is null or empty, and if both are empty neither key is added.
        if (eid != null && eid.length() > 0) {
            httpRequestParams.put("eid", eid);
        } else if (thread_id != null && thread_id.length() > 0) {
            httpRequestParams.put("thread_id", thread_id);
        }
        // A page of 0 or more is sent as text; a negative page leaves it out.
        if (page >= 0) {
            httpRequestParams.put("page", String.valueOf(page));
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

}
