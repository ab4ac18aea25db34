/*
 * Builds a POST to the sendCode endpoint with a phone number plus an optional code and site.
 * Unlike GetAuthCodeRequest, it sends no "action" parameter because the path alone selects the
 * operation.
 */
package com.norlevik.hdms.app.ui.login.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetAuthCodeV4_5Request extends HttpRequest {

    static final String url = "/m/api/sendCode.cobo";

    private String phoneNum;
    private String code;
    private String site;

    public GetAuthCodeV4_5Request(String phoneNum, String code, String site) {
        this.phoneNum = phoneNum;
        this.code = code;
        this.site = site;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("agent", "app");
        // The phone number is always put, even when null.
        params.put("singleParam", phoneNum);
        // The optional values are added only when they are non-null and non-empty. For example,
        // code "" and site "a" give the parameters agent, singleParam and site, but no code.
        if (code != null && code.length() > 0) {
            params.put("code", code);
        }
        if (site != null && site.length() > 0) {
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
