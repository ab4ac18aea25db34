/*
 * Builds a GET to the getEUStyle endpoint whose only parameter is the domain id passed to the
 * constructor.
 */
package com.norlevik.hdms.app.network.request.user;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetUEStyleRequest extends HttpRequest {
    static final String url = "/m/ajax/getEUStyle.cobo";
    //domain_id	     可选参数	    企业别名
    private String domainId;

    public GetUEStyleRequest(String domainId) {
        this.domainId = domainId;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // With a null or empty domainId the request carries no parameters at all. Otherwise it
        // sends domain_id; for example, new GetUEStyleRequest("abc") yields domain_id=abc.
        if (!TextUtils.isEmpty(domainId)) {
            params.put("domain_id", domainId);
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> params) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
