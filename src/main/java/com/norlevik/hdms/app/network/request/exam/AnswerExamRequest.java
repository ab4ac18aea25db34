/*
 * Posts exam answers to an exam service that uses bearer-token authorization. The answer map is
 * serialized to one JSON string parameter, the token goes into the Authorization header, and the
 * path is prefixed with an optional server base. The class also returns true from
 * getForceMultipartEntityContentType.
 */
package com.norlevik.hdms.app.network.request.exam;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.HashMap;
import java.util.Map;

public class AnswerExamRequest extends HttpRequest {
    private static final String url = "/exam/answer";
    private String token;
    private String api_server;

    private HashMap answers;

    public AnswerExamRequest(String token, String api_server, HashMap answers) {
        this.token = token;
        this.api_server = api_server;
        this.answers = answers;
    }

    protected String toRequestURL() {
        // TextUtils.isEmpty is true for both null and "", so either falls back to the bare path; a
        // base value S gives S + "/exam/answer".
        if (!TextUtils.isEmpty(api_server)) {
            return api_server + url;
        } else {
            return url;
        }
    }

    protected void toHttpRequestParams(Map<String, Object> params) {
        // All answers travel as a single "answers" parameter that holds the map's JSON text, not
        // as one parameter per answer.
        params.put("answers", JSON.toJSONString(answers));
    }

    protected void toHttpRequestHeader(Map<String, String> header) {
        // The header value is "Bearer " followed by the token exactly as it was passed to the
        // constructor.
        header.put("Authorization", "Bearer " + token);
    }

    protected Boolean getForceMultipartEntityContentType() {
        return true;
    }

    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    protected String toHttpType() {
        return null;
    }

    protected String toHttpMethod() {
        return "POST";
    }
}
