/*
 * Describes a paged POST to the store endpoint with action viewOrderPersons for one eid. The page
 * number is passed through unchanged and the page size is fixed, with no headers and null for the
 * response handler and HTTP type.
 */
package com.norlevik.hdms.app.ui.main.order.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 分页查询订单人员列表
 */
public class ViewOrderPersonsRequest extends HttpRequest {

    private String eid;
    private int page;

    private static final String url = "/m/courseware/Store/BO.cobo";

    public ViewOrderPersonsRequest(String eid, int page) {
        this.eid = eid;
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "viewOrderPersons");
        params.put("eid", eid);
        params.put("page_number", page);
        // The page size is constant, so callers change only the page number between requests. eid
        // goes in as a String and both paging values as Integers.
        params.put("page_size", 20);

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
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected String toHttpType() {
        return null;
    }
}
