/*
 * Builds a POST to a separate list endpoint with no action parameter. eid and param are always
 * put, and filter and orderby are added only when non-empty. No headers, HTTP type or response
 * handler are defined.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetSomeoneDiscussInfoListRequest extends HttpRequest {

    static final String url = "/m/ajax/myCreated.cobo";
    private String eid;
    private String param;

    /**
     * Assigns filter and orderby, which are declared after the constructor. Field order in the
     * source has no effect on this.
     */
    public GetSomeoneDiscussInfoListRequest(final String eid, final String param, final String orderby, final String filter) {
        super();
        this.eid = eid;
        this.param = param;
        this.orderby = orderby;
        this.filter = filter;
    }

    private String filter;
    private String orderby;

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // Put unconditionally, so a null or empty eid or param still goes into the map as given.
        map.put("eid", eid);
        map.put("param", param);

        if (!TextUtils.isEmpty(filter)) {
            map.put("filter", filter);
        }

        if (!TextUtils.isEmpty(orderby)) {
            map.put("orderby", orderby);
        }
    }

    @Override
    protected String toRequestURL() {
        return url;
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
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
