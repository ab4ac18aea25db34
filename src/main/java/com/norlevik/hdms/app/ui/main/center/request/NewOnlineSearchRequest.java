/*
 * Builds a paged GET to the course-center endpoint that lists all online courses, ordered by
 * orderby. It has no key or category; its three fixed param values alone select the listing. The
 * HttpRequest base class reads the URL, parameters and method from these overrides.
 */
package com.norlevik.hdms.app.ui.main.center.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class NewOnlineSearchRequest extends HttpRequest {

    static final String url = "/m/ajax/coursecenter.cobo";
    private String orderby;
    private String mobileable;
    private String chargeable;
    private int page;
    public NewOnlineSearchRequest(String orderby, String mobileable, String chargeable, int page) {
        super();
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
        // These three fixed values go out with every request from this class: param=list,
        // param2=all and param3=online.
        params.put("param", "list");
        params.put("param2","all");
        params.put("param3", "online");
        params.put("page", page);
        params.put("orderby", orderby);
        // Filters are dropped only when null; an empty string is still sent.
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
