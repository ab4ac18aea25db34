/*
 * Builds a GET to the forum ajax endpoint with param "list" for the given eid, adding a page
 * number when one is given.
 */
package com.norlevik.hdms.app.network.request.discuss;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDiscussListByForumIdRequest extends HttpRequest {

    static final String url = "/m/ajax/forum.cobo";

    /**
     * Page index; a negative value means no page parameter is sent.
     */
    private int page;
    private String eid;


    public GetDiscussListByForumIdRequest(int page, String eid) {
        this.page = page;
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> httpRequestParams) {
        httpRequestParams.put("param", "list");
        // The eid is always put, even when it is null.
        httpRequestParams.put("eid", eid);
        // Zero passes the check, so page 0 sends page=0, while -1 omits the key entirely.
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
