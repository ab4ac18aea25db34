/*
 * GET request to the shared tile path with action groupDetail and three optional parameters. Each
 * one is added only when usable: eid and param when not null, and page_number when zero or more.
 */
package com.norlevik.hdms.app.ui.main.home.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

//首页分类数据
public class ListHomeDeputyRequest extends HttpRequest {

    final static String url = "/m/tile/Tile/BO.cobo";

    public ListHomeDeputyRequest(String eid, int page_number, String param) {
        this.page_number = page_number;
        this.eid = eid;
        this.param = param;
    }

    private String eid;
    private String param;

    private int page_number;

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

        // For example, new ListHomeDeputyRequest(null, -1, "x") sends just action=groupDetail and
        // param=x. With ("e1", 2, null) it sends action, eid=e1 and page_number=2.
        params.put("action", "groupDetail");
        if (eid != null) {
            params.put("eid", eid);
        }
        if (param != null) {
            params.put("param", param);
        }

        if (page_number >= 0) {
            params.put("page_number", page_number);
        }

    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpMethod() {
        return "GET";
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
