/*
 * Fetches the cart contents with a GET that carries only the action "viewCart" to the shared store
 * endpoint. It holds no state, adds no headers and supplies no response handler.
 */
package com.norlevik.hdms.app.network.request.shopchat;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetShopCartRequest extends HttpRequest {
    static final String url = "/m/courseware/Store/BO.cobo";

    public GetShopCartRequest() {
        super();


    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Only the action is sent, and the request carries no id of its own.
        params.put("action", "viewCart");
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }
}
