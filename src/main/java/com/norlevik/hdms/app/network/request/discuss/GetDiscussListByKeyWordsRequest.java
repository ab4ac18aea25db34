/*
 * Builds a GET to the forum ajax endpoint with param "search". The constructor's text is sent
 * under the key "key", not "param".
 */
package com.norlevik.hdms.app.network.request.discuss;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDiscussListByKeyWordsRequest extends HttpRequest {

    static final String url = "/m/ajax/forum.cobo";

    private int page;
    /**
     * Holds the search text, which is sent under "key"; the request's own "param" key is fixed to
     * "search".
     */
    private String param;

    public GetDiscussListByKeyWordsRequest(int page, String param) {
        this.page = page;
        this.param = param;
    }


    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> httpRequestParams) {
        httpRequestParams.put("param", "search");
        httpRequestParams.put("key", param);
        // Any page of 0 or more is sent as a string, and a negative page omits the key, the same
        // rule as the forum-id list.
        if (page >= 0) {
            httpRequestParams.put("page", String.valueOf(page));
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

}
