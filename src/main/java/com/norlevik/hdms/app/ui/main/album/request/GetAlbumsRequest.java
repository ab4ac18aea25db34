package com.norlevik.hdms.app.ui.main.album.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Fetches one page of album images, optionally for one tag.
 */
public class GetAlbumsRequest extends HttpRequest {

    static final String url = "/m/ajax/albums.cobo";

    private String tag;
    private int page;

    public GetAlbumsRequest(String tag, int page) {
        this.tag = tag;
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The synthetic "全部" tag has no eid: then no tag is sent and every album image is listed.
        if (tag != null && tag.length() > 0) {
            params.put("tag", tag);
        }
        params.put("page", page);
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
