/*
 * GET request to the shared tile path with action subgroups and the eid given to the constructor.
 * It adds no headers and no paging.
 */
package com.norlevik.hdms.app.ui.main.home.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

//获取首页tag
public class HomeTagRequest extends HttpRequest {

    final static String url = "/m/tile/Tile/BO.cobo";

    public HomeTagRequest( String eid ) {
        this.eid = eid;
    }

    private String eid;

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "subgroups");
        // eid is sent as given, null included, with none of the null check that
        // ListHomeDeputyRequest applies.
        params.put("eid", eid);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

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
