/*
 * Builds a GET to the training list endpoint. The two constructors differ only in whether a search
 * key is kept. toHttpRequestParams maps the fields to query parameters, using the caller's status
 * string as the action value.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 根据参数获取培训列表
 */
public class GetTrainListRequest extends HttpRequest {

    private String status;

    private boolean isOpen;
    private int page;
    private String key;

    public GetTrainListRequest(String status, boolean isOpen, int page,int statusPosition) {
        this.status = status;
        this.isOpen = isOpen;
        this.page = page;
    }

    public GetTrainListRequest(String status, boolean isOpen, int page,int statusPosition,String key){
        this.status = status;
        this.isOpen = isOpen;
        this.page = page;
        this.key = key;
    }

    static final String url = "/m/ajax/training.cobo";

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
        // The boolean becomes "1" or "0", and hasMore is always "1".
        params.put("open",isOpen ? "1" : "0");
        params.put("hasMore","1");
        // A negative page leaves paging out; page 3 sends "3".
        if (page >= 0){
            params.put("page", String.valueOf(page));
        }
        // action comes straight from status, so the caller picks the server action; it is put even
        // if null.
        params.put("action",status);

        // The key is sent only when non-empty, and unlike in the task list it does not suppress
        // the page parameter.
        if (key != null && key.length() > 0){
            params.put("key",key);
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
