/*
 * Has the same shape as the approval cancel request but targets the leave endpoint. It sends a GET
 * with action=cancelMyself and, when present, the id of the leave request to cancel; headers stay
 * empty.
 */
package com.norlevik.hdms.app.ui.main.approve.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 取消申请
 */
public class CancelLeaveApproveRequest extends HttpRequest {

    final static String url = "/m/leave/Leave/BO.cobo";

    private String eid;//申请id

    public CancelLeaveApproveRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "cancelMyself");

        // A null or empty eid is omitted rather than sent blank, which leaves only the action
        // parameter.
        if (eid != null && eid.length() > 0) {
            params.put("eid", eid);
        }

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

}
