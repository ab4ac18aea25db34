/*
 * GET request to the shared BO.cobo tile path with action listItems. It carries a parent id and an
 * optional page number, both fixed by the constructor.
 */
package com.norlevik.hdms.app.ui.main.home.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

//获取首页模块
public class HomeListRequest extends HttpRequest {

    final static String url = "/m/tile/Tile/BO.cobo";

    private String eparent_id;

    public HomeListRequest(String eparent_id, int page_number) {
        this.eparent_id = eparent_id;
        this.page_number = page_number;
    }

    private int page_number;

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "listItems");
        // eparent_id is put even when null, whereas ListHomeDeputyRequest skips null values.
        params.put("eparent_id", eparent_id);
        // A negative page_number leaves the key out entirely. For example, new
        // HomeListRequest("a", -1) sends only action and eparent_id, while a page of 0 is sent as
        // page_number=0.
        if (page_number>=0){
            params.put("page_number", page_number);
        }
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
