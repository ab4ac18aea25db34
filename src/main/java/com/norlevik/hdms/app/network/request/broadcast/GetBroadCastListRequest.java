/*
 * Describes a GET to the same public-message endpoint as the detail request, using action=list to
 * ask for one page of messages. It adds no headers and supplies no response handler or HTTP type
 * of its own.
 */
package com.norlevik.hdms.app.network.request.broadcast;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetBroadCastListRequest extends HttpRequest {
    private int page;
    private  String status ;
     static final String url = "/m/ajax/publicmsg.cobo";
    public GetBroadCastListRequest(int page,String status) {
        this.page = page ;
        this.status = status ;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // A negative page leaves the page parameter out of the query. For example, page -1 sends
        // only action=list, while page 0 still goes out as "0".
        if (page >= 0) {
            params.put("page", String.valueOf(page));
        }
        params.put("action","list");
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
