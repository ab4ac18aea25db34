/*
 * Builds the POST request for the global search endpoint from a key, a type and a page number. An
 * empty key or type is left out of the parameters, while page_number is always sent. For example,
 * key "abc", type "" and page 0 send key and page_number=0. No request headers of its own are
 * added.
 */
package com.norlevik.hdms.app.ui.main.globalSearch.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GlobalSearchRequest extends HttpRequest {
    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    static final String url = "/m/ajax/globalSearch.cobo";

    private String key;
    private String type;
    private int page;

    public GlobalSearchRequest(String key, String type, int page) {
        this.key = key;
        this.type = type;
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

        if (!key.isEmpty()){
            params.put("key",key);
        }
        if (!type.isEmpty()){
            params.put("type",type);
        }
        // Sent on every request, including 0 for the first page.
        params.put("page_number",page);
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
