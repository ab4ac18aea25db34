/*
 * Builds a GET request for one page of keyword search results on the document-center path, using
 * action "search". The constructor stores the sort key, the search text, the page number and the
 * flag, and toHttpRequestParams turns them into five query parameters.
 */
package com.norlevik.hdms.app.network.request.edoc;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 文档中心关键词查找
 */
public class GetEdocListByKeyWordRequest extends HttpRequest {

    static final String url = "/m/ajax/edoccenter.cobo";

    private String orderBy;
    private boolean flag;
    private int page;
    private String key;

    public GetEdocListByKeyWordRequest(String orderBy, String key, int page, boolean flag) {
        this.orderBy = orderBy;
        this.key = key;
        this.page = page;
        this.flag = flag;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("orderby", this.orderBy);
        params.put("action", "search");
        // key is put in exactly as given, with no trimming and no check for null or empty.
        params.put("key", this.key);
        // page and flag become text, so page 2 with flag false sends page "2" and flag "false".
        params.put("page", String.valueOf(this.page));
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
