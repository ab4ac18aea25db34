/*
 * Builds a POST to the forum "save" action that sends a message with optional forum, thread and
 * message ids and an optional subject. The body is always sent. When a list is given, its entries
 * are joined into a single upload parameter.
 */
package com.norlevik.hdms.app.network.request.discuss;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.List;
import java.util.Map;

public class CreateDiscussRequest extends HttpRequest {

    static final String url = "/m/tools/forum/BBS/BO.cobo";
    private long forumId;
    private long threadId;
    private long msgId;
    private String subject;
    private String body;
    private List<String> mList;

    public CreateDiscussRequest(List<String> mList, long forumId, long threadId, long msgId, String subject, String body) {
        this.mList = mList;
        this.forumId = forumId;
        this.threadId = threadId;
        this.msgId = msgId;
        this.subject = subject;
        this.body = body;
    }


    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> httpRequestParams) {
        httpRequestParams.put("action", "save");
        // Ids of zero or less count as absent and are omitted; for example, passing threadId 0
        // leaves thread_id out of the request.
        if (forumId > 0) {
            httpRequestParams.put("forum_id", String.valueOf(forumId));
        }
        if (threadId > 0) {
            httpRequestParams.put("thread_id", String.valueOf(threadId));
        }
        if (msgId > 0) {
            httpRequestParams.put("msg_id", String.valueOf(msgId));
        }
        // TextUtils.isEmpty treats null and "" alike, so either value omits msg.subject.
        if (!TextUtils.isEmpty(subject)) {
            httpRequestParams.put("msg.subject", subject);
        }

        // The body is put even when it is null or empty.
        httpRequestParams.put("msg.body", body);

        // Each entry is followed by ";", so ["a","b"] gives "a;b;". An empty list sends "", and a
        // null list omits the parameter.
        String str = "";
        if (mList != null) {
            for (String s : mList) {
                str += s + ";";
            }
            httpRequestParams.put("uploadRscFile(BBS)", str);
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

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
    protected String toHttpType() {
        return null;
    }
}
