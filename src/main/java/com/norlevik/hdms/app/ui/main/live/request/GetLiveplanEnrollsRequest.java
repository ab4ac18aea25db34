/*
 * Builds the POST request for one page of a live plan's enrollments, sending eid, page and
 * pageSize to a relative path.
 */
package com.norlevik.hdms.app.ui.main.live.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetLiveplanEnrollsRequest extends HttpRequest {

    private static final String url = "/m/ajax/liveplanEnrolls.cobo";

    private String eid;
    private int page;
    private int pageSize;

    public GetLiveplanEnrollsRequest(String eid, int page, int pageSize) {
        this.eid = eid;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // eid is omitted when null. page and pageSize are always sent as given, with no range
        // check, so zero or negative values reach the server unchanged.
        if (eid != null) params.put("eid", eid);
        params.put("page", page);
        params.put("pageSize", pageSize);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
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

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpType() {
        return null;
    }
}
