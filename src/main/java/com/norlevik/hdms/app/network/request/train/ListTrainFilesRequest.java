package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Builds a GET for one page of the training files of a type (1 check, 2 admin, 3 self, 4 archive), filtered by key.
 */
public class ListTrainFilesRequest extends HttpRequest {
    static final String url = "/m/ajax/edoccenter.cobo";
    private int type;
    private String key;
    private int page;

    public ListTrainFilesRequest(int type, String key, int page) {
        this.type = type;
        this.key = key;
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "trainFiles");
        params.put("type", String.valueOf(this.type));
        params.put("key", this.key);
        params.put("page", String.valueOf(this.page));
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
