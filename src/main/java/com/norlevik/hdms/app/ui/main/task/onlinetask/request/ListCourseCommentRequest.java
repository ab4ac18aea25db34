/*
 * Builds a GET request for one page of course comments at a fixed relative URL. The constructor
 * stores an identifier and a page number. The parameter hook adds `eid` only when it is non-null
 * and non-empty, and always adds `page_number`. No headers are added, and the response-handler and
 * type hooks return null.
 */
package com.norlevik.hdms.app.ui.main.task.onlinetask.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ListCourseCommentRequest extends HttpRequest {

    static final String url = "/m/ajax/courseMessage.cobo";
    private String eid;
    private int page;

    public ListCourseCommentRequest(String eid, int page) {
        this.eid = eid;
        this.page = page;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        if (eid != null && eid.length() > 0) {
            params.put("eid", eid);
        }
        params.put("page_number", page);
    }
    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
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

}
