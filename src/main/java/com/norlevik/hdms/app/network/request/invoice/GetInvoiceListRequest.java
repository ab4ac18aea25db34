/*
 * Lists invoice records with a GET to the shared invoice endpoint that carries only action=list.
 * It takes no constructor arguments and sets no headers or response handler of its own.
 */
package com.norlevik.hdms.app.network.request.invoice;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetInvoiceListRequest extends HttpRequest {
    static final String url = "/m/tms/finance/CourseInvoice/BO.cobo";

    @Override protected String toRequestURL() {
        return url;
    }

    @Override protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override protected void toHttpRequestParams(Map<String, Object> params) {
        // No paging or filter keys are sent, only the action.
        params.put("action", "list");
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
