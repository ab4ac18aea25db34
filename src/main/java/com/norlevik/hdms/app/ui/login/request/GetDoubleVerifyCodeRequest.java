/*
 * Builds a POST to the getVcode endpoint with a required "param" value and an optional "site". The
 * site is added only when StrUtils.isNotEmpty accepts it.
 */
package com.norlevik.hdms.app.ui.login.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.util.StrUtils;

import java.util.Map;

public class GetDoubleVerifyCodeRequest extends HttpRequest {

    static final String url = "/m/api/getVcode.cobo";

    private String param;
    private String site;

    public GetDoubleVerifyCodeRequest(String param, String site) {
        this.param = param;
        this.site = site;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Put unconditionally, so "param" appears even when the constructor received null.
        params.put("param", param);
        // This uses StrUtils here, while the sibling requests write the null-and-length check
        // inline.
        if (StrUtils.isNotEmpty(site)) {
            params.put("site", site);
        }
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
