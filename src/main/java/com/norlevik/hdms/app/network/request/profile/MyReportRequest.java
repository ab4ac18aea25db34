/*
 * Describes a GET request to a report-listing endpoint, turning stored filter and paging fields
 * into query parameters. The three constructors fill different subsets of the fields, and the
 * HttpRequest overrides below supply the URL, method and parameters. Each field is sent only when
 * set, so fields a constructor leaves unset never reach the query. No response handler is given.
 */
package com.norlevik.hdms.app.network.request.profile;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class MyReportRequest extends HttpRequest {
    static final String url = "/m/ajax/myreport.cobo";
    private String param;
    private String status;
    private String pageNum;
    private String key;
    private String type;
    /**
     * Stays 0 unless a constructor sets it, and 0 means no pageSize parameter is sent.
     */
    private int pageSize;

    public MyReportRequest(String param, String status, String pageNum, String key) {
        super();
        this.param = param;
        this.status = status;
        this.pageNum = pageNum;
        this.key = key;
    }

    public MyReportRequest(String param, String status, String pageNum, String key, int pageSize) {
        super();
        this.param = param;
        this.status = status;
        this.pageNum = pageNum;
        this.key = key;
        this.pageSize = pageSize;
    }

    /**
     * Fixes pageSize at 20 and param at "iCreated" and leaves status null, so no status parameter
     * goes out.
     */
    public MyReportRequest(String pageNum,String key,String type){
        super();
        this.pageSize = 20;
        this.param = "iCreated";
        this.pageNum = pageNum;
        this.key = key;
        this.type = type;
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
        // Empty strings are skipped for status, pageNum and key, but param and type are sent
        // whenever they are non-null, even if empty.
        if (status != null && !status.isEmpty()) {
            params.put("status", status);
        }
        if (pageNum != null && pageNum.length() > 0) {
            params.put("pageNum", pageNum);
        }
        if (key != null && key.length() > 0) {
            params.put("key", key);
        }
        // For example, the first constructor leaves pageSize at 0, so it is left out; the second
        // with 10 puts the int 10, not a string.
        if (pageSize > 0) {
            params.put("pageSize", pageSize);
        }
        if (param != null) {

            params.put("param", param);
        }
        if (type != null){
            params.put("type",type);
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
