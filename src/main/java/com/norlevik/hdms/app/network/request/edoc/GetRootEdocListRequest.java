/*
 * Builds the same "children" query as GetEdocListRequest, on the same path and with the same five
 * parameter names and values. It lists one page of the folder named by folerEid, sorted by
 * orderBy.
 */
package com.norlevik.hdms.app.network.request.edoc;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 文档中心根据文件夹获取所有的文档
 */
public class GetRootEdocListRequest extends HttpRequest {

    static final String url = "/m/ajax/edoccenter.cobo";

    private String orderBy;
    private String folerEid;
    private boolean flag;
    private int page;


    public GetRootEdocListRequest(String orderBy, String folerEid, boolean flag, int page) {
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
        params.put("orderby", this.orderBy);
        params.put("action", "children");
        params.put("flag", String.valueOf(this.flag));
        params.put("folder_eid", this.folerEid);
        // page is boxed as an Integer while flag is sent as text, so page 1 with flag true puts 1
        // and "true" into the map.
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
