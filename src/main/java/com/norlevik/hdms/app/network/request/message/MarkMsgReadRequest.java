/*
 * Builds a GET request that sets the status of one notification, named by eid, to the value "1".
 */
package com.norlevik.hdms.app.network.request.message;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 消息置为已读
 */

public class MarkMsgReadRequest extends HttpRequest {
    /**
     * The action travels inside the path itself, not in the parameter map that the other message
     * requests fill.
     */
    static final String url = "/m/tools/msg/Notification/BO.cobo?action=setStatus";

    private String eid;

    public MarkMsgReadRequest(String eid) {
        this.eid = eid;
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
        param.put("eid", eid);
        // Fixed at "1" on every call; the constructor offers no way to send another status.
        param.put("param", "1");
    }
}
