/*
 * Builds a paged GET to the course-center endpoint that lists all courses matching a search key,
 * sorted by orderby. The HttpRequest base class asks it for its URL, headers, parameters and
 * method. Only the parameter map carries the search criteria; no headers are added.
 */
package com.norlevik.hdms.app.ui.main.center.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class CourseAllSearchByKeyRequest extends HttpRequest {

    static final String url = "/m/ajax/coursecenter.cobo";

    private String key;
    private String orderby;
    private String mobileable;
    private String chargeable;
    private int page;

    public CourseAllSearchByKeyRequest(String key, String orderby, String mobileable, String chargeable, int page) {
        super();
        this.key = key;
        this.orderby = orderby;
        this.mobileable = mobileable;
        this.chargeable = chargeable;
        this.page = page;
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
        // param2=all is what sets this search apart from CourseCenterSearchByKeyRequest, which
        // calls the same endpoint without it.
        params.put("param2","all");
        params.put("page", page);
        params.put("orderby", orderby);
        // A null or empty key is still sent as an empty string, so the key parameter is always
        // present.
        if (TextUtils.isEmpty(key)) {
            params.put("key", "");
        } else {
            params.put("key", key);
        }
        // TextUtils.isEmpty leaves out both a null and an empty filter, so a blank value is never
        // sent.
        if (!TextUtils.isEmpty(mobileable)) {
            params.put("mobileable", mobileable);
        }
        if (!TextUtils.isEmpty(chargeable)) {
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
