/*
 * GET request to the shared tile path with action folderDetail. It sends the parent id given at
 * construction and an optional page number.
 */
package com.norlevik.hdms.app.ui.main.home.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

//首页项目展示详情
public class ListHomeDirectoryDetailRequest extends HttpRequest {

    final static String url = "/m/tile/Tile/BO.cobo";

    public ListHomeDirectoryDetailRequest(String eParent_id, int page_number) {
        this.eParent_id = eParent_id;
        this.page_number = page_number;
    }

    private String eParent_id;

    private int page_number;

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "folderDetail");
        // The parent id is sent under the lowercase key eparent_id, although the field is named
        // eParent_id. It is put even when null.
        params.put("eparent_id", eParent_id);
        // Zero and positive pages are sent. A negative page drops the key, so -1 yields only
        // action and eparent_id.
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
