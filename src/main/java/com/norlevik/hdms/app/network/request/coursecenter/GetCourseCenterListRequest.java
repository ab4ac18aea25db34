/*
 * Builds the GET query for one page of the course-center list, with optional ordering, a category
 * filter and a mobile flag. Both the value "-1" and an empty category turn into sort_id "0", so
 * every request carries a sort_id.
 */
package com.norlevik.hdms.app.network.request.coursecenter;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetCourseCenterListRequest extends HttpRequest {
    private int page;
    private String orderby;
    private String mobileable;
    private String typeCatagary;
    static final String url = "/m/ajax/coursecenter.cobo";

    public GetCourseCenterListRequest(int page, String orderby, String mobileable, String typeCatagary) {
        this.page = page;
        this.orderby = orderby;
        this.mobileable = mobileable;
        this.typeCatagary = typeCatagary;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Unlike the keyword searches, this class sends the page even when it is negative.
        params.put("page", String.valueOf(page));
        if(!TextUtils.isEmpty(orderby)) {
            params.put("orderby", orderby);
        }
        // Clears the field itself, so a later call on the same object also sees null. For example,
        // "-1" becomes sort_id "0".
        if("-1".equalsIgnoreCase(typeCatagary)){
            typeCatagary = null ;
        }
        if (!TextUtils.isEmpty(typeCatagary)){
            params.put("sort_id", typeCatagary);
        }else {
            params.put("sort_id", "0");
        }
        params.put("param", "list");
        // Goes in as given, even when null or empty.
        params.put("mobileable", mobileable);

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
