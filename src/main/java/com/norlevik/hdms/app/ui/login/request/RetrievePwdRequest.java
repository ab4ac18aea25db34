/*
 * Builds a POST to the findpass endpoint carrying keyy and vcode, plus site when site is
 * non-empty. Fields are set once in the constructor and only read when the parameters are built.
 */
package com.norlevik.hdms.app.ui.login.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class RetrievePwdRequest extends HttpRequest {

    static final String url = "/m/api/findpass.cobo";

    private String keyy;
    private String vcode;
    private String site;

    public RetrievePwdRequest(String keyy, String vcode, String site) {
        this.keyy = keyy;
        this.vcode = vcode;
        this.site = site;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Both keyy and vcode are put without checks, so they are always sent, even as null.
        params.put("keyy", keyy);
        params.put("vcode", vcode);

        // With site null or "", the map holds only keyy and vcode. With site "x", it holds three
        // entries.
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
