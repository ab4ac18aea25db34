/*
 * A GET request to a fixed relative path that sends a search param plus optional eid and pageNum
 * values. The inherited HttpRequest code asks it for its URL, method and query parameters; it adds
 * no headers and returns null for the HTTP type and the JSON response handler.
 */
package com.norlevik.hdms.app.ui.main.discovery.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DiscoveryRequest extends HttpRequest {
    private String param;
    private String eid;
    private String pageNum;

    static final String url = "/m/ajax/headline.cobo";

    public DiscoveryRequest(String param,String eid,String pageNum){
        this.param = param;
        this.eid = eid;
        this.pageNum = pageNum;
    }

    @Override
    protected String toRequestURL() {
        return url;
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
    protected void toHttpRequestParams(Map<String, Object> map) {
        map.put("param", param);
        if (eid != null && eid.length() > 0) {
            map.put("eid", eid);
        }
        if (pageNum != null && pageNum.length() > 0) {
            map.put("pageNum", pageNum);
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
