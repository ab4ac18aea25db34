/*
 * Fetches one page of comments for a course with a GET to the courseComment endpoint. It sends the
 * eid, the page number and a fixed page size of 500. No response handler is supplied.
 */
package com.norlevik.hdms.app.network.request.store;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetStoreCourseCommentListRequest extends HttpRequest {
    private static final String url = "/m/ajax/courseComment.cobo";
    private String eid;
    private int page;

    public GetStoreCourseCommentListRequest(String eid,int page){
        this.eid = eid;
        this.page = page;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }


    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The size is the fixed string "500" under the key "page_size", with an underscore.
        params.put("page_size","500");
        // The int is turned into a string, so page 2 is sent as "2", and no range check is done.
        params.put("page",String.valueOf(this.page));
        params.put("eid",eid);
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }
}
