/*
 * Fetches the detail of one approval item by GET with action view and the given eid, adding
 * class_name and param only when each is non-empty. It shares its URL with ApprovalActionRequest,
 * and the action value tells the two calls apart.
 */
package com.norlevik.hdms.app.network.request.approval;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetApprovalDetailRequest extends HttpRequest {

    static final String url = "/m/tms/checkpoint/Approval/BO.cobo";
    private String eid;
    private String class_name;
    private String param;

    public GetApprovalDetailRequest(String eid, String class_name, String param) {
        this.eid = eid;
        this.class_name = class_name;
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
        // action and eid are written on every call; eid is not checked for emptiness.
        params.put("action", "view");
        params.put("eid", eid);
        // Each optional key is checked on its own, so class_name may be sent without param or the
        // other way round.
        if (!TextUtils.isEmpty(class_name)) {
            params.put("class_name", class_name);
        }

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
