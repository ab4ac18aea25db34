/*
 * Builds a GET query for the department course list under one sort node, with paging, ordering and
 * optional filters. It supplies no headers and returns no response handler of its own.
 */
package com.norlevik.hdms.app.network.request.coursesselection;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 搜索
 */
public class CourseDeptSearchBySortIdRequest extends HttpRequest {

    static final String url = "/m/ajax/deptcourse.cobo";

    private String sort_id;
    private String orderby;
    private String mobileable;
    private String chargeable;
    private int page;
    private String type;

    public CourseDeptSearchBySortIdRequest(String sort_id, String orderby, String mobileable, String chargeable, int page, String type) {
        this.sort_id = sort_id;
        this.orderby = orderby;
        this.mobileable = mobileable;
        this.chargeable = chargeable;
        this.page = page;
        this.type = type;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        map.put("param", "list");
        // page goes into the map as an Integer and is not converted to a String first.
        map.put("page", page);
        map.put("orderby", orderby);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the root node "0",
        // while a value such as "12" is sent as is.
        if (TextUtils.isEmpty(sort_id)) {
            map.put("sort_id", "0");//默认节点sort_id为0
        } else {
            map.put("sort_id", sort_id);
        }
        // type is left out when it is null or empty. mobileable and chargeable are left out only
        // when null, so an empty string for either of them is still sent.
        if (!TextUtils.isEmpty(type)) map.put("type", type);
        if (mobileable != null) map.put("mobileable", mobileable);
        if (chargeable != null) map.put("chargeable", chargeable);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
