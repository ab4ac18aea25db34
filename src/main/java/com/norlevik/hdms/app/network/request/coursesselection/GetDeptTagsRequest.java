/*
 * Requests department tags with a GET, optionally narrowed by a single param value. It supplies no
 * headers and no response handler.
 */
package com.norlevik.hdms.app.network.request.coursesselection;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDeptTagsRequest extends HttpRequest {

    static final String url = "/m/ajax/deptTags.cobo";

    private String param;

    /**
     * Leaves param null, so the request goes out with no query parameters.
     */
    public GetDeptTagsRequest() {
    }

    public GetDeptTagsRequest(String param) {
        this.param = param;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // This is only a null check, so an empty string is still sent as an empty param value.
        if (param != null) {
            map.put("param", param);
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
