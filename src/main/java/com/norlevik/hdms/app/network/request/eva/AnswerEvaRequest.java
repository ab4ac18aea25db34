/*
 * Describes a GET to the evaluation paper endpoint that opens a paper for answering; the base
 * HttpRequest assembles it from the fixed path, three query parameters and the method returned
 * here. NoticeEvaRequest and SubmitEvaRequest use the same path, and the action value tells the
 * three apart.
 */
package com.norlevik.hdms.app.network.request.eva;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class AnswerEvaRequest extends HttpRequest {

    private static final String url = "/m/evaluation/Paper/BO.cobo";

    private String eid;

    public AnswerEvaRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // "param" is the constant "fromNotice" on every instance, so only eid varies from one
        // request to the next.
        params.put("action", "answerEva");
        params.put("param", "fromNotice");
        params.put("eid", eid);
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
