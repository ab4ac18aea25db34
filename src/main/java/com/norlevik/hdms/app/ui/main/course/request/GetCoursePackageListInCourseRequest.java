/*
 * Fetches the packages related to one eid with a GET. The page and size values are fixed, so the
 * caller chooses only the eid.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetCoursePackageListInCourseRequest extends HttpRequest {

    private static final String url = "/m/ajax/relatedPackages.cobo";

    private String eid;

    public GetCoursePackageListInCourseRequest(String eid) {
        this.eid = eid;

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Both values are sent as strings, "0" and "300", and are the same on every call. This
        // class has no way to ask for another page or size.
        params.put("page", String.valueOf(0));
        params.put("size", String.valueOf(300));
        params.put("eid", eid);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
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
    protected String toRequestURL() {
        return url;
    }
}
