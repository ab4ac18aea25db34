/*
 * Describes a GET request to the instructors endpoint that carries a single page_number parameter.
 * It adds no headers and returns null for both the response handler and the HTTP type.
 */
package com.norlevik.hdms.app.ui.main.instructor.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class InstructorsRequest extends HttpRequest {

    final static String url = "/m/ajax/instructors.cobo";

    private int page_number;

    public InstructorsRequest(int page_number) {
        this.page_number = page_number;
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
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Negative page numbers are clamped, so -1 is sent as page_number 0; the clamp also
        // overwrites the stored field.
        if (page_number < 0) {
            page_number = 0;
        }
        params.put("page_number", page_number);
    }

}
