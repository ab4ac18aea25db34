/*
 * Builds a GET to the favorites endpoint that adds or removes one forum thread. It chooses the
 * operation from a boolean and sends the thread id as text with link type "thread".
 */
package com.norlevik.hdms.app.network.request.discuss;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DiscussCareRequest extends HttpRequest {

    static final String url = "/m/ajax/myFavoritesCourse.cobo";
    private long threadId;
    private boolean care;

    public DiscussCareRequest(boolean care, long threadId) {
        this.care = care;
        this.threadId = threadId;

    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> httpRequestParams) {
        httpRequestParams.put("linktype", "thread");
        httpRequestParams.put("eid", String.valueOf(threadId));
        // A care value of true sends param "save" and false sends "delete". For example, (false,
        // 42) yields linktype=thread, eid=42, param=delete.
        httpRequestParams.put("param", care ? "save" : "delete");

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
