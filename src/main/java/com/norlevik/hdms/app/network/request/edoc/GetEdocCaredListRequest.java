/*
 * Builds a GET request on the document-center path with action "cares", sorted by orderBy. Several
 * classes here call this same path and differ only in the action value and the other parameters
 * they send.
 */
package com.norlevik.hdms.app.network.request.edoc;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 文档中心我关注的文档接口
 */
public class GetEdocCaredListRequest extends HttpRequest {

    static final String url = "/m/ajax/edoccenter.cobo";

    private String orderBy;
    private boolean flag;

    public GetEdocCaredListRequest(String orderBy, boolean flag) {
        this.orderBy = orderBy;
        this.flag = flag;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("orderby", this.orderBy);
        params.put("action", "cares");
        // flag is sent as "true" or "false". No page is sent here, unlike the search and children
        // requests.
        params.put("flag", String.valueOf(this.flag));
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
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
