/*
 * Builds a GET request for the message endpoint whose only input is one caller-supplied string,
 * sent under the key "param".
 */
package com.norlevik.hdms.app.network.request.message;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 获取消息数量
 */

public class GetMsgCountRequest extends HttpRequest {

    /**
     * GetMsgListRequest uses the same path, so the result depends only on the parameters each
     * class adds.
     */
    static final String url = "/m/ajax/mymsgs.cobo";

    private String param;

    public GetMsgCountRequest(String param) {
        this.param = param;
    }

    @Override
    protected String toRequestURL() {
        return url;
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
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> param) {
        // The value is put without any check, unlike QuitOnLineCourseRequest, which skips an empty
        // param.
        param.put("param", this.param);
    }
}
