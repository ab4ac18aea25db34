/*
 * Removes one item from the cart by sending a GET with action "removeFromCart" and the
 * constructor's eid to the shared store endpoint. No response handler is supplied and no headers
 * are added.
 */
package com.norlevik.hdms.app.network.request.shopchat;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DeleteFromShopCartRequest extends HttpRequest {
    static final String url = "/m/courseware/Store/BO.cobo";
    private String eid;
    public DeleteFromShopCartRequest( String eid) {
        super();
        this.eid = eid;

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
        params.put("action", "removeFromCart");
        // A null eid is put as a null value, not left out.
        params.put("eid",this.eid);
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
