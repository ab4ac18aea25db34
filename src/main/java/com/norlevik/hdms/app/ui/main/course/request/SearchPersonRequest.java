/*
 * Builds a POST to the search endpoint that asks for one page of results for a single search term
 * within the model named by model_key.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SearchPersonRequest extends HttpRequest {

    static final String url = "/m/Search.cobo";

    private String key;
    private String model_key;
    private int pageSize;

    public SearchPersonRequest(String key, String model_key, int pageSize) {
        this.key = key;
        this.model_key = model_key;
        this.pageSize = pageSize;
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
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {


    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action","search");

        // firstSearch and ajax are fixed string flags, not booleans, and are sent on every call.
        params.put("firstSearch","false");

        params.put("ajax","true");

        // The term goes in the first indexed value slot and is put as given, null included, while
        // page_size is boxed as an Integer.
        params.put("value[0]",key);

        params.put("model_key",model_key);

        params.put("page_size",pageSize);

    }
}
