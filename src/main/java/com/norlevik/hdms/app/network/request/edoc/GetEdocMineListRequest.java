/*
 * Builds a GET request on the document-center path with action "mine", sorted by orderBy. It takes
 * the same two inputs as GetEdocCaredListRequest and differs from it only in the action value.
 */
package com.norlevik.hdms.app.network.request.edoc;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 文档中心我的文档列表
 */
public class GetEdocMineListRequest extends HttpRequest {

    static final String url = "/m/ajax/edoccenter.cobo";

    private String orderBy;
    private boolean flag;

    public GetEdocMineListRequest(String orderBy, boolean flag) {
        this.orderBy = orderBy;
        this.flag = flag;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("orderby", this.orderBy);
        params.put("action", "mine");
        // Only orderby, action and flag are sent, with flag as "true" or "false". No paging or
        // folder parameter is sent.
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
