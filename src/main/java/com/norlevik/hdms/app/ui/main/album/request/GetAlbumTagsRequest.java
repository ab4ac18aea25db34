/*
 * Supplies the HttpRequest base with a GET to one fixed relative path for the album tags. The
 * params and header hooks leave their maps untouched, and the response-handler and HTTP-type hooks
 * return null.
 */
package com.norlevik.hdms.app.ui.main.album.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Fetches the album tags. The request takes no arguments and sends no parameters.
 */
public class GetAlbumTagsRequest extends HttpRequest {

    static final String url = "/m/ajax/albumTags.cobo";

    public GetAlbumTagsRequest() {
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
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
