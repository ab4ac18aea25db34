/*
 * Posts exam answers either to a caller-supplied submitUrl or to the paper endpoint. The two modes
 * differ only in the fixed parameters: the fallback adds action "submitByM" and the eid. The
 * result map's entries are copied in both modes, so a custom URL receives just the answers.
 */
package com.norlevik.hdms.app.network.request.exam;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SubmitExamRequest extends HttpRequest {

    private static final String url = "/m/cpaper/CPaper/BO.cobo";

    private String eid;
    private Map<String, String> result;
    private String submitUrl;

    public SubmitExamRequest(String eid, Map<String, String> result, String submitUrl) {
        this.eid = eid;
        this.result = result;
        this.submitUrl = submitUrl;
    }

    @Override
    protected String toRequestURL() {
        if (!TextUtils.isEmpty(submitUrl)) {
            return submitUrl;
        } else {
            return url;
        }
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Uses the same empty test as toRequestURL, which keeps the address and the fixed
        // parameters in step.
        if (TextUtils.isEmpty(submitUrl)) {
            params.put("action", "submitByM");
            params.put("eid", eid);
        }
        // This loop runs outside the URL test and after action and eid are set, so a result key
        // named "action" or "eid" overrides the fixed value; a null map adds nothing.
        if (result != null) {
            for (String key : result.keySet()) {
                params.put(key, result.get(key));
            }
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
        return "POST";
    }
}
