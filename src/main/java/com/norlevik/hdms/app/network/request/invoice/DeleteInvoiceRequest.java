/*
 * Deletes one invoice record by sending action=delete and the caller's eid to the shared invoice
 * endpoint as a GET, with no headers and no response handler of its own.
 */
package com.norlevik.hdms.app.network.request.invoice;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DeleteInvoiceRequest extends HttpRequest {
    static final String url = "/m/tms/finance/CourseInvoice/BO.cobo";

    private String eid;

    public DeleteInvoiceRequest(String eid) {
        this.eid = eid;
    }

    @Override protected String toRequestURL() {
        return url;
    }

    @Override protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override protected void toHttpRequestParams(Map<String, Object> params) {
        // The only difference from GetInvoiceDetailRequest's parameters is this action value.
        params.put("action", "delete");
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
