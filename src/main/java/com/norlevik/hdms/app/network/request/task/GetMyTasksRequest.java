/*
 * Builds a GET to the task-list endpoint from six values fixed by the constructor.
 * toHttpRequestParams turns them into query parameters, sending status and type only when they are
 * non-empty. It then chooses between a keyword search and a page number.
 */
package com.norlevik.hdms.app.network.request.task;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetMyTasksRequest extends HttpRequest {

    private int page;
    private String status;
    private int orderBy;
    private String key;
    private String type;
    private int compulsory;

    public GetMyTasksRequest(int page, String status, int orderBy, String key, String type, int compulsory){
        this.page = page;
        this.status = status;
        this.orderBy = orderBy;
        this.key = key;
        this.type = type;
        this.compulsory = compulsory;
    }

    static final String url = "/m/ajax/myUnitasks.cobo";

    @Override
    protected String toHttpType() {
        return null;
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
    protected void toHttpRequestParams(Map<String, Object> params) {

        if (!TextUtils.isEmpty(status)){
            params.put("status", status);
        }
        // orderBy is always sent, converted to a string, even when it is zero.
        params.put("orderBy", String.valueOf(orderBy));

        if (type != null && type.length() > 0){
            params.put("type", type);
        }

        // A non-empty key replaces paging: with key "abc" only key is sent and page is dropped.
        // With no key, page 2 sends page "2", while a negative page sends neither.
        if (key == null || key.isEmpty()) {
            if (page >= 0){
                params.put("page", String.valueOf(page));
            }
        } else {
            params.put("key", key);
        }
        // compulsory goes in as a boxed Integer, unlike orderBy and page, which are converted to
        // strings first.
        params.put("compulsory",compulsory);

    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
