/*
 * Builds a POST to the vcode check endpoint with a single "vcode" parameter taken from the
 * constructor.
 */
package com.norlevik.hdms.app.ui.login.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class CheckCodeRequest extends HttpRequest {

    static final String url = "/m/ajax/checkVcode.cobo";

    private String vcode;

    public CheckCodeRequest(String vcode) {
        this.vcode = vcode;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The value is put without a null or empty check, so the parameter is always present.
        params.put("vcode", vcode);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        // Returns null, so this request supplies no handler of its own.
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {
    }

    /**
     * This is a path beginning with "/", not a full URL.
     */
    @Override
    protected String toRequestURL() {
        return url;
    }
}
