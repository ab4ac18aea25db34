/*
 * Builds a paged GET that searches the course-center list by key, sorted by orderby. Its
 * parameters are those of CourseAllSearchByKeyRequest without param2=all, sent to the same
 * endpoint. The HttpRequest base class reads the URL, parameters and method from the overrides
 * below; no headers are added.
 */
package com.norlevik.hdms.app.ui.main.center.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class CourseCenterSearchByKeyRequest extends HttpRequest {

    static final String url = "/m/ajax/coursecenter.cobo";

    private String key;
    private String orderby;
    private String mobileable;
    private String chargeable;
    private int page;

    public CourseCenterSearchByKeyRequest(String key, String orderby, String mobileable, String chargeable, int page) {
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
        params.put("page", page);
        params.put("orderby", orderby);
        // A null or empty key is sent as an empty string rather than dropped, so the server always
        // receives a key parameter.
        if (TextUtils.isEmpty(key)) {
            params.put("key", "");
        } else {
            params.put("key", key);
        }
        // Both filters are skipped when null or empty. For example, mobileable "" adds nothing,
        // while "1" adds mobileable=1.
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
