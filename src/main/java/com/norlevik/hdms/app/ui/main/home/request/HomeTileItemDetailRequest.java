/*
 * GET request to the shared tile path with action view. The eid passed to the constructor is its
 * only per-request value.
 */
package com.norlevik.hdms.app.ui.main.home.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

//获取首页模块详情
public class HomeTileItemDetailRequest extends HttpRequest {

    /**
     * This constant is private, unlike the package-visible url constants in the sibling request
     * classes, so no other class in the package can read it.
     */
    private final static String url = "/m/tile/Tile/BO.cobo";

    public HomeTileItemDetailRequest(String eid) {
        this.eid = eid;
    }

    private String eid;

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "view");
        // eid is put without a null check.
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
