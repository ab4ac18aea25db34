/*
 * Fetches one invoice by eid: a GET to the shared invoice endpoint with action=view and eid,
 * adding no headers and supplying no response handler of its own.
 */
package com.norlevik.hdms.app.network.request.invoice;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetInvoiceDetailRequest extends HttpRequest {
    static final String url = "/m/tms/finance/CourseInvoice/BO.cobo";

    private String eid;

    public GetInvoiceDetailRequest(String eid) {
        this.eid = eid;
    }

    @Override protected String toRequestURL() {
        return url;
    }

    @Override protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override protected void toHttpRequestParams(Map<String, Object> params) {
        // The parameters match DeleteInvoiceRequest's except for the action value, so the two must
        // not be mixed up when editing.
        params.put("action", "view");
        params.put("eid", eid);
    }

    @Override protected String toHttpType() {
        return null;
    }

    @Override protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override protected String toHttpMethod() {
        return "GET";
    }
}
