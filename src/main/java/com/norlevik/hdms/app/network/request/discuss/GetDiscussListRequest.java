/*
 * Builds a GET to the forum KM endpoint with action "listThread" and a fixed page size of 30. Each
 * optional filter is added only when it has a value. Paging uses the key page_number here, unlike
 * the ajax list requests, which use page.
 */
package com.norlevik.hdms.app.network.request.discuss;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDiscussListRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";
    private int page;
    private String param;
    private String orderby;
    private String type;
    private String eparent_id;


    public GetDiscussListRequest(int page, String param, String orderby, String type, String eparent_id) {
        this.page = page;
        this.param = param;
        this.orderby = orderby;
        this.type = type;
        this.eparent_id = eparent_id;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> httpRequestParams) {

        httpRequestParams.put("action", "listThread");
        // The page size is put as an Integer while every other value is a string, and it is the
        // same on every call.
        httpRequestParams.put("page_size", 30);
        // Both null and "" skip param, orderby and eparent_id alike.
        if (!TextUtils.isEmpty(param)) {
            httpRequestParams.put("param", param);
        }
        if (!TextUtils.isEmpty(orderby)) {
            httpRequestParams.put("orderby", orderby);
        }

        if (!TextUtils.isEmpty(eparent_id)) {
            httpRequestParams.put("eparent_id", eparent_id);
        }
        // This is the same null-or-empty test that TextUtils.isEmpty performs, written out by
        // hand.
        if (type != null && type.length() > 0) {
            httpRequestParams.put("type", type);
        }

        // A negative page omits page_number; page 2 gives page_number=2.
        if (page >= 0) {
            httpRequestParams.put("page_number", String.valueOf(page));
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

}
