/*
 * Builds a POST to the weixinpc endpoint with action "sendcode", agent "app" and a caller-supplied
 * singleParam. This produces the same parameters and path as GetAuthCodeRequest.
 */
package com.norlevik.hdms.app.ui.login.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetCodeRequest extends HttpRequest {

    static final String url = "/m/api/weixinpc.cobo";

    private String singleParam;


    /**
     * The argument is stored unchanged, and toHttpRequestParams sends it under "singleParam".
     */
    public GetCodeRequest(String singleParam) {
        this.singleParam = singleParam;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "sendcode");
        params.put("agent", "app");
        // The value is put without a null check, so the key is always present.
        params.put("singleParam", singleParam);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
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

    @Override
    protected String toRequestURL() {
        return url;
    }
}
