/*
 * Describes a POST to the favourites endpoint for the HttpRequest base. The constructor stores
 * eight string fields, and toHttpRequestParams copies each one under a key of the same name, so
 * every action sends the same eight keys. No headers are added, and both the response handler and
 * the HTTP type are returned as null.
 */
package com.norlevik.hdms.app.ui.main.coursesselection.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * One request for every favourites action: param picks it (list, save, delete, batchDelete, search); unused fields come as "".
 */
public class FavoriteRequest extends HttpRequest {

    static final String url = "/m/ajax/myFavoritesCourse.cobo";

    private String param;
    private String eid;
    private String linktype;
    private String page;
    private String type;
    private String key;
    private String eids;
    private String orderby;

    /**
     * All eight arguments are positional strings of one type, so swapping two of them, such as eid
     * and eids, still compiles and sends the values under the wrong keys.
     */
    public FavoriteRequest(String param, String eid, String linktype, String page, String type, String key, String eids, String orderby) {
        this.param = param;
        this.eid = eid;
        this.linktype = linktype;
        this.page = page;
        this.type = type;
        this.key = key;
        this.eids = eids;
        this.orderby = orderby;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Every field is put even when it is empty or null, so the set of keys sent never depends
        // on which action param selects.
        params.put("param", param);
        params.put("eid", eid);
        params.put("linktype", linktype);
        params.put("page", page);
        params.put("type", type);
        params.put("key", key);
        params.put("eids", eids);
        params.put("orderby", orderby);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
