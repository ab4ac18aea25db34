/*
 * GET request to the shared tile path with action list, flag set to the string "true", and a page
 * number that is never omitted.
 */
package com.norlevik.hdms.app.ui.main.home.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

//获取首页模块
public class HomeRequest extends HttpRequest {

    final static String url = "/m/tile/Tile/BO.cobo";

    public HomeRequest( int page_number) {

        this.page_number = page_number;
    }

    private int page_number;

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "list");
        params.put("flag", "true");
        // Negative pages are clamped to 0 and written back to the field. A request built with -3
        // therefore sends page_number=0 on this call and every later one. HomeListRequest instead
        // drops a negative page.
        if (page_number<0){
            page_number = 0;
        }
        params.put("page_number", page_number);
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
