/*
 * Describes a GET request to cancel an approval. The HttpRequest hooks return a fixed relative
 * URL, the method name and the query parameters, and they add no headers.
 */
package com.norlevik.hdms.app.ui.main.approve.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 取消审批
 */
public class CancelApproveRequest extends HttpRequest {

    final static String url = "/m/tms/enrollment/Enroll/BO.cobo";

    private String eid;//审批id

    public CancelApproveRequest(String eid) {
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
        // Fixed action value that selects the cancel operation on this endpoint.
        params.put("action", "cancelMyself");

        // A null or empty eid is left out, so only action=cancelMyself is sent.
        if (eid != null && eid.length() > 0) {
            params.put("eid", eid);
        }

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

}
