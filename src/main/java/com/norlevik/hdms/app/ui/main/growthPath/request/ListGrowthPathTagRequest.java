/*
 * Describes the GET for one page of a growth path's tags: eid picks the path, action "listTag" the
 * kind of list and page_number the page. It shares its url with the other growth path requests. It
 * adds no headers and returns null for the response handler and the type.
 */
package com.norlevik.hdms.app.ui.main.growthPath.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Lists one page of the tags of a growth path; the reply keeps them under "results".
 */
public class ListGrowthPathTagRequest extends HttpRequest {

    static final String url = "/m/tms/plan/GrowthPath/BO.cobo";

    private String eid;
    private int page;

    public ListGrowthPathTagRequest(String eid, int page) {
        this.eid = eid;
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "listTag");
        params.put("eid", eid);
        // The page goes out exactly as given to the constructor; nothing checks it, so zero or
        // negative values are sent unchanged.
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
