/*
 * Builds a GET to the suggArea endpoint. The class holds no fields and always sends the same
 * single parameter.
 */
package com.norlevik.hdms.app.network.request.user;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class LoginAdRequest extends HttpRequest {
    /** param 2 代表登录页广告 **/
    static final String url = "/m/ajax/suggArea.cobo";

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
        // The value is the string "2", not the integer 2, and it is the same for every instance.
        params.put("param", "2");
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
