/*
 * GET request to the shared tile path with action listTileGroup and no arguments. Every instance
 * sends the same single parameter, so the no-argument constructor needs no state.
 */
package com.norlevik.hdms.app.ui.main.home.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

//获取首页模块tag数据
public class ListTileGroupRequest extends HttpRequest {

    final static String url = "/m/tile/Tile/BO.cobo";

    public ListTileGroupRequest() {
    }


    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The action value is the only query parameter; no page or id is sent.
        params.put("action", "listTileGroup");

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
