/*
 * Asks the invoice endpoint to create invoices for a list of ids as a GET with no headers or
 * response handler of its own. Every argument is written into the URL string itself, so the
 * parameter map stays empty.
 */
package com.norlevik.hdms.app.network.request.invoice;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.List;
import java.util.Map;

public class CreateInvoiceRequest extends HttpRequest {
    static final String url = "/m/tms/finance/CourseInvoice/BO.cobo";

    private boolean flag;
    private List<Long> ids;

    public CreateInvoiceRequest(boolean flag, List<Long> ids) {
        this.flag = flag;
        this.ids = ids;
    }

    @Override protected String toRequestURL() {
        // For flag=true and ids [3, 7] the result is
        // "/m/tms/finance/CourseInvoice/BO.cobo?action=create&flag=true&ids=3&ids=7". The ids key
        // repeats once per element, an empty list adds none, and a null list throws in the loop.
        String param = "/m/tms/finance/CourseInvoice/BO.cobo?action=create&flag="+ flag;
        for(Long id : ids) {
            param += "&ids="+id;
        }
        return param;
    }

    @Override protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override protected void toHttpRequestParams(Map<String, Object> params) {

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
