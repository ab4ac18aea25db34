/*
 * Requests one page of answers through a POST with action "listAnswer". param, page number and
 * page size are always put, while the parent id, ordering and flag are optional. It defines no
 * headers, HTTP type or response handler.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDiscussAnswersRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";
    private String eparent_id;
    private String param;
    private int page_number;
    private int page_size;
    private String orderby;
    private boolean flag;

    public GetDiscussAnswersRequest(final String eparent_id, final String param, final int page_number, final int page_size, final String orderby, final boolean flag) {
        super();
        this.eparent_id = eparent_id;
        this.param = param;
        this.page_number = page_number;
        this.page_size  = page_size;
        this.orderby = orderby;
        this.flag = flag;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        map.put("action", "listAnswer");
        // param is put even when null or empty, unlike eparent_id and orderby below, which are
        // left out when empty.
        map.put("param", param);
        map.put("page_number", page_number);
        map.put("page_size", page_size);

        if (!TextUtils.isEmpty(eparent_id)) {
            map.put("eparent_id", eparent_id);
        }

        if (!TextUtils.isEmpty(orderby)) {
            map.put("orderby", orderby);
        }

        // The flag is sent only when true. False is expressed by leaving it out, unlike the other
        // forum requests, which send "false".
        if (flag) {
            map.put("flag", "true");
        }
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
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
