/*
 * Builds a paged GET request for the message list, optionally filtered by read state. The
 * constructor stores page and status, and toHttpRequestParams turns them into string values.
 */
package com.norlevik.hdms.app.network.request.message;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.ui.main.fragment.msg.MessageStatus;

import java.util.Map;

/**
 * 获取消息列表
 */

public class GetMsgListRequest extends HttpRequest {
    static final String url = "/m/ajax/mymsgs.cobo";
    private int page;
    /**
     * May be null or any MessageStatus value; only the read and unread values add a filter.
     */
    private MessageStatus status;

    public GetMsgListRequest(int page, MessageStatus status) {
        this.page = page;
        this.status = status;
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
        // Read maps to "1" and unread to "0". Any other status, or null, sends no status key.
        if (status == MessageStatus.MessageStatusRead) {
            param.put("status", String.valueOf(1));
        } else if (status == MessageStatus.MessageStatusUnRead) {
            param.put("status", String.valueOf(0));
        }
        // A negative page leaves the key out: page -1 sends no "page", while page 0 sends "0".
        if (page >= 0) {
            param.put("page", String.valueOf(page));
        }
    }
}
