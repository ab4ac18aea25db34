/*
 * Fetches the profile with a GET whose action=view is fixed in the URL query string, so the class
 * holds no state and adds no parameters or headers.
 */
package com.norlevik.hdms.app.network.request.user;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetProfileInfoRequest extends HttpRequest {
    static final String url = "/m/org/Self/BO.cobo?action=view";

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    /**
     * Left empty because the only parameter, action, is already part of url.
     */
    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> params) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
