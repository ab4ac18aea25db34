/*
 * Lists store courses page by page with a GET to the courseStore endpoint, sending param "list"
 * and the page. It adds optional ordering, a category sort_id and mobile and charge filters. Each
 * int filter maps to "true", "false" or nothing, and no response handler is supplied.
 */
package com.norlevik.hdms.app.network.request.store;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetStoreCourseListRequest extends HttpRequest {
    static final  String url = "/m/ajax/courseStore.cobo";

    private String orderby;
    private int page;
    private String sortId;
    private int mobilePosition;
    /**
     * The mapping is the reverse of mobilePosition: 0 sends chargeable "true", 1 sends "false",
     * and other values leave it out.
     */
    private int freePosition;

    public GetStoreCourseListRequest(int page,String orderby,String sortId,int mobilePosition,int freePosition){
        this.page = page;
        this.orderby = orderby;
        this.sortId = sortId;
        this.mobilePosition = mobilePosition;
        this.freePosition = freePosition;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }



    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The page is always sent, even when negative, unlike in the keyword search.
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(orderby))
            params.put("orderby", orderby);
        // A null or empty sortId falls back to "0", so sort_id is present in every request.
        if (!TextUtils.isEmpty(sortId)) {
            params.put("sort_id", sortId);
        } else {
            params.put("sort_id", "0");
        }

        params.put("param", "list");
        if (mobilePosition == 1) {
            params.put("mobileable", "true");
        }else if (mobilePosition == 0){
            params.put("mobileable", "false");
        }
        if (freePosition == 0) {
            params.put("chargeable", "true");
        }else if (freePosition == 1) {
            params.put("chargeable", "false");
        }
    }



    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }
}
