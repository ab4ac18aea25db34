/*
 * Builds a POST to the course-invoice path with the viewPersonTemp action and no other parameters.
 * It shares the path with SaveMyInvoiceInfoRequest, which writes with savePersonTemp.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ViewMyInvoiceInfoRequest extends HttpRequest {
    private static final String url = "/m/tms/finance/CourseInvoice/BO.cobo";

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // The action is the only parameter, so no invoice or id is sent.
        map.put("action","viewPersonTemp");
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {

    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected String toHttpType() {
        return null;
    }
}
