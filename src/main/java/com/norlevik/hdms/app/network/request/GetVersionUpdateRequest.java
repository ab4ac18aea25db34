/*
 * Asks about an app version update with a POST to a fixed URL, carrying no fields, headers or
 * parameters of its own.
 */
package com.norlevik.hdms.app.network.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetVersionUpdateRequest extends HttpRequest {

    private static final String url = "/m/api/appVersionUpdate.cobo";

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    /**
     * Nothing is added here, so the POST carries no parameters from this class.
     */
    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
