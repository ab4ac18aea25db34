/*
 * Describes a GET to the paper endpoint with action "detail" and, when present, the eid; the base
 * HttpRequest takes the path, parameters and method from these overrides, and no headers are
 * added.
 */
package com.norlevik.hdms.app.network.request.exam;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class RecordDetailRequest extends HttpRequest {

    private static final String url = "/m/cpaper/CPaper/BO.cobo";

    private String eid;

    public RecordDetailRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "detail");
        // TextUtils.isEmpty treats null and "" alike, so either one sends just action=detail with
        // no eid parameter.
        if (!TextUtils.isEmpty(eid)) {
            params.put("eid", eid);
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
