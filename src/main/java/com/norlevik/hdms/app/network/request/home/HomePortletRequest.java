/*
 * Requests a view of one portlet item: a GET to a fixed relative path with action=view and the
 * caller's eid as parameters, adding no headers and supplying no response handler of its own.
 */
package com.norlevik.hdms.app.network.request.home;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class HomePortletRequest extends HttpRequest{

    static final String url = "/m/portlet/PortletItem/BO.cobo";

    private String eid;

    public HomePortletRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Both entries go into the map the base class passes in, and eid is put as given, with no
        // null or blank check.
        params.put("action", "view");
        params.put("eid", eid);
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }
}
