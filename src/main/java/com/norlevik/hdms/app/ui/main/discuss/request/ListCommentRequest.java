/*
 * Builds the GET request that lists comments at the shared forum endpoint. The class supplies the
 * URL, method and parameters through the HttpRequest hooks it overrides. The constructor stores
 * every value as given, and toHttpRequestParams turns them into parameters with "action" fixed to
 * "listComment".
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 *
 * 列出评论列表
 *
 */
public class ListCommentRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String orderby;
    private String eparent_id;
    private String eid;
    private String param;
    private int page_number;
    private int page_size;
    private boolean filter;

    public ListCommentRequest(String param, String eparent_id, String eid, String orderby, int page_number, int page_size, boolean filter){
        this.param = param;
        this.eparent_id = eparent_id;
        this.eid = eid;
        this.orderby = orderby;
        this.page_number = page_number;
        this.page_size = page_size;
        this.filter = filter;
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

    /**
     * page_number is always put, even when zero, while page_size goes in only when positive, so 0
     * or -1 leaves that key out. param, eparent_id and orderby are skipped when null or "", since
     * TextUtils.isEmpty is true for both.
     */
    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

        params.put("action", "listComment");
        params.put("page_number", page_number);
        if (page_size > 0) {
            params.put("page_size",page_size);
        }

        if(!TextUtils.isEmpty(param)){
            params.put("param", param);
        }

        if(!TextUtils.isEmpty(eparent_id)){
            params.put("eparent_id",eparent_id);
        }

        // eid is put unconditionally, so a null or empty eid is still placed in the map under this
        // key.
        params.put("eid", eid);

        if(!TextUtils.isEmpty(orderby)){
            params.put("orderby",orderby);
        }

        // The boolean becomes the text "true" or "false" under the key "flag", so this key is
        // always present.
        params.put("flag",(filter ? "true" : "false") );
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
