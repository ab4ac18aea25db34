/*
 * Builds a GET request for one page of a folder's contents on the document-center path, using
 * action "children". The folder is named by folerEid, which is sent as folder_eid, and the results
 * are sorted by orderBy.
 */
package com.norlevik.hdms.app.network.request.edoc;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 获取文档中心所有文档
 */
public class GetEdocListRequest extends HttpRequest {

    static final String url = "/m/ajax/edoccenter.cobo";

    private String orderBy;
    private String folerEid;
    private boolean flag;
    private int page;

    public GetEdocListRequest(String orderBy, String folerEid, boolean flag, int page) {
        this.orderBy = orderBy;
        this.folerEid = folerEid;
        this.flag = flag;
        this.page = page;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("orderby", orderBy);
        params.put("action", "children");
        params.put("folder_eid", this.folerEid);
        params.put("flag", String.valueOf(this.flag));
        // Unlike flag, page goes into the map as a boxed Integer rather than a String, so the
        // params map holds values of mixed types. It becomes text only where the map is encoded.
        params.put("page", this.page);
    }

    @Override
    protected String toRequestURL() {
        return url;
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
