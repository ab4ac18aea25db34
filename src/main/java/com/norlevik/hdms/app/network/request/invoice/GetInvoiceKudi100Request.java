/*
 * Sends a GET to an absolute external URL rather than to a relative path on the app's own server.
 * It passes a key plus the caller's com and nu values as query parameters, and adds no headers and
 * no response handler of its own.
 */
package com.norlevik.hdms.app.network.request.invoice;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetInvoiceKudi100Request extends HttpRequest {
    static final String url = "http://www.kuaidi100.com/applyurl";

    private String nu, com;

    /**
     * The argument order is com then nu, the reverse of the field declaration, so callers must
     * pass them in that order.
     */
    public GetInvoiceKudi100Request(String com, String nu) {
        this.com = com;
        this.nu = nu;
    }

    @Override protected String toRequestURL() {
        return url;
    }

    @Override protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("key", "YOUR_KUAIDI100_KEY");
        params.put("com", com);
        params.put("nu", nu);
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
