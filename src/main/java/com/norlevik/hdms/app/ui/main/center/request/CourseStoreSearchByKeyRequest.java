/*
 * Builds a paged GET to the course-store endpoint using param=search, with the key, orderby and
 * optional filters. The HttpRequest base class reads the URL, parameters and method from these
 * overrides; no headers are added.
 */
package com.norlevik.hdms.app.ui.main.center.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class CourseStoreSearchByKeyRequest extends HttpRequest {

    static final String url = "/m/ajax/courseStore.cobo";

    private String key;
    private String orderby;
    private String mobileable;
    private String chargeable;
    private int page;

    public CourseStoreSearchByKeyRequest(String key, String orderby, String mobileable, String chargeable, int page) {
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
        params.put("param", "search");
        params.put("page", page);
        params.put("orderby", orderby);
        // A null or empty key becomes an empty string, so key is always in the request.
        if (TextUtils.isEmpty(key)) {
            params.put("key", "");
        } else {
            params.put("key", key);
        }
        // The filters are tested only for null. An empty string is still added, while null leaves
        // the parameter out.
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
