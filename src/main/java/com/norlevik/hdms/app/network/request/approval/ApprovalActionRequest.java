/*
 * Sets the status of one approval item by GET to the Approval endpoint, sending action setStatus
 * with the eid and status from the constructor and, only when present, an extra param value.
 */
package com.norlevik.hdms.app.network.request.approval;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ApprovalActionRequest extends HttpRequest {

    static final String url = "/m/tms/checkpoint/Approval/BO.cobo";
    private String eid;
    private String status;
    /**
     * Optional; a null or empty value leaves the param key out of the request entirely.
     */
    private String param;

    public ApprovalActionRequest(String eid, String status, String param) {
        this.eid = eid;
        this.status = status;
        this.param = param;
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
        params.put("action", "setStatus");
        params.put("eid", eid);
        params.put("status", status);
        // TextUtils.isEmpty treats null and "" alike, so new ApprovalActionRequest("e1", "2",
        // null) puts only action, eid and status.
        if (!TextUtils.isEmpty(param)) {
            params.put("param", param);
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
