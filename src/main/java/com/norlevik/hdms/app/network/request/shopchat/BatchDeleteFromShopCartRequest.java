/*
 * Removes several cart items at once by sending a GET with action "batchRemoveFromCart" to the
 * shared store endpoint. All ids travel in one string parameter, and no response handler or
 * headers are supplied.
 */
package com.norlevik.hdms.app.network.request.shopchat;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class BatchDeleteFromShopCartRequest extends HttpRequest {
    static final String url = "/m/courseware/Store/BO.cobo";
    private String eids;
    public BatchDeleteFromShopCartRequest(String eids) {
        super();
        this.eids = eids;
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
        params.put("action", "batchRemoveFromCart");
        // The string is sent exactly as given, so any joining of several ids must already be done
        // by the caller.
        params.put("eids",this.eids);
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
