/*
 * Builds a POST request to the edocRules endpoint with no parameters and no headers. Most requests
 * in this group use GET, but this one uses POST even though its parameter map stays empty.
 */
package com.norlevik.hdms.app.ui.main.edoc.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetEDataRulesRequest extends HttpRequest {

    /**
     * This path is private, while the other requests keep theirs package-visible.
     */
    private static final String url = "/m/ajax/edocRules.cobo";

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }
}
