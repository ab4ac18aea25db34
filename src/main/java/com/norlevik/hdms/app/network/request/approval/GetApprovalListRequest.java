/*
 * Loads one page of the approval list by GET from a report endpoint; param, filter and pageNum are
 * each added only when non-empty, so a request built with all three null adds no parameters.
 */
package com.norlevik.hdms.app.network.request.approval;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetApprovalListRequest extends HttpRequest {
    static final String url = "/m/ajax/myreport.cobo";
    private String param;
    private String filter;
    /**
     * Held as a String and put into the map unchanged, so "2" is put as "2" rather than converted
     * to a number.
     */
    private String pageNum;

    public GetApprovalListRequest(String param, String filter, String pageNum) {
        this.param = param;
        this.filter = filter;
        this.pageNum = pageNum;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

        // There is no mandatory key here, unlike the detail and action requests, which always send
        // action and eid.
        if (!TextUtils.isEmpty(param)) {
            params.put("param", param);
        }
        if (!TextUtils.isEmpty(filter)) {
            params.put("filter", filter);
        }

        if (!TextUtils.isEmpty(pageNum)) {
            params.put("pageNum", pageNum);
        }

    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
