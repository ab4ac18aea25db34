/*
 * Describes a GET that loads an exam notice in one of two modes. When noticeUrl is given, it is
 * used as the whole address with no parameters. Otherwise the paper endpoint is called with fixed
 * notice, type and param values plus the eid. Both overrides test the same field, so they always
 * pick the same mode.
 */
package com.norlevik.hdms.app.network.request.exam;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class NoticeExamRequest extends HttpRequest {

    private static final String url = "/m/cpaper/CPaper/BO.cobo";

    private String eid;
    private String noticeUrl;

    public NoticeExamRequest(String eid, String noticeUrl) {
        this.eid = eid;
        this.noticeUrl = noticeUrl;
    }

    @Override
    protected String toRequestURL() {
        if (!TextUtils.isEmpty(noticeUrl)) {
            return noticeUrl;
        } else {
            return url;
        }
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Mirrors the test in toRequestURL: parameters are added only on the fallback path, and a
        // supplied noticeUrl is sent as is.
        if (TextUtils.isEmpty(noticeUrl)) {
            params.put("action", "notice");
            params.put("eid", eid);
            params.put("type", "quiz");
            // "type" and "param" are the same constants on every fallback request, so only eid
            // varies.
            params.put("param", "version2");
        }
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
}
