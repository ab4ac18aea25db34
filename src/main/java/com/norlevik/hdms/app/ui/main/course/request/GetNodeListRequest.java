/*
 * Requests one page of a course's node list by posting the course eid and a page index. The caller
 * moves through pages by building new requests with other indices.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetNodeListRequest extends HttpRequest {

    static final String url = "/m/ajax/courseNodeList.cobo";

    private String courseEid;
    private int page;

    /**
     * The page value is not range-checked here or when sent, so any int, including negative ones,
     * is forwarded.
     */
    public GetNodeListRequest(String courseEid, int page) {
        this.courseEid = courseEid;
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("eid", courseEid);
        // The page argument is sent under page_number, as in the material list call.
        params.put("page_number", page);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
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
    protected String toRequestURL() {
        return url;
    }
}
