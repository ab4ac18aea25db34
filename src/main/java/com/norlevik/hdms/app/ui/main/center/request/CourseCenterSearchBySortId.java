/*
 * Builds a paged GET that lists course-center courses in one category, given by sort_id,
 * optionally narrowed by type. It shares its endpoint and param=list with the key searches but
 * sends sort_id in place of key. The HttpRequest base class gathers the URL, parameters and method
 * from these overrides.
 */
package com.norlevik.hdms.app.ui.main.center.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class CourseCenterSearchBySortId extends HttpRequest {

    static final String url = "/m/ajax/coursecenter.cobo";

    private String sort_id;
    private String orderby;
    private String mobileable;
    private String chargeable;
    private int page;
    private String type;

    public CourseCenterSearchBySortId(String sort_id, String orderby, String mobileable, String chargeable, int page, String type) {
        super();
        this.sort_id = sort_id;
        this.orderby = orderby;
        this.mobileable = mobileable;
        this.chargeable = chargeable;
        this.page = page;
        this.type = type;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("param", "list");
        params.put("page", page);
        params.put("orderby", orderby);
        // A missing category falls back to "0". For example, a null or empty sort_id sends
        // sort_id=0, and "12" sends sort_id=12.
        if (TextUtils.isEmpty(sort_id)) {
            params.put("sort_id", "0");
        } else {
            params.put("sort_id", sort_id);
        }
        // type is left out when null or empty.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        // Unlike the key searches, the filters are tested only for null here. An empty string is
        // still sent, as mobileable= with no value.
        if (mobileable != null) {
            params.put("mobileable", mobileable);
        }
        if (chargeable != null) {
            params.put("chargeable", chargeable);
        }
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
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
