/*
 * Describes the GET that lists growth paths. toHttpRequestParams adds the action "list" and the
 * page number to the map it is given. The request adds no headers and returns null for the
 * response handler and the type.
 */
package com.norlevik.hdms.app.ui.main.growthPath.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Lists the growth paths, one page at a time.
 */
public class GetGrowthPathRequest extends HttpRequest {

    /**
     * Same path as the other growth path requests; only the action parameter tells them apart.
     */
    static final String url = "/m/tms/plan/GrowthPath/BO.cobo";

    private int page;

    public GetGrowthPathRequest(int page) {
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "list");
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
        return "GET";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
