/*
 * Describes a GET request to a fixed relative path for order information, sending the page number
 * and, when one is given, an eid as request parameters.
 */
package com.norlevik.hdms.app.ui.main.messagebox.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetMyOrderInfoRequest extends HttpRequest {

    private final static String url = "/m/ajax/myorderinfo.cobo";
    private int page;
    private String eid;

    public GetMyOrderInfoRequest(String eid,int page) {

        this.eid = eid;
        this.page = page;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // page is always sent, even when it is 0; eid is left out entirely when it is null rather
        // than sent empty.
        params.put("page", page);
        if (eid != null) {
            params.put("eid", eid);
        }
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
