/*
 * Fetches an evaluation report for a training eid with a GET to the evaluation endpoint, action
 * report. The three constructors differ only in which optional values they set.
 * toHttpRequestParams sends page and flag only when they were set.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetTrainEvaReportRequest extends HttpRequest {

    private String eid;
    private int page;
    private boolean flag;

    public GetTrainEvaReportRequest(String eid){
        this.eid = eid;
        // -1 marks that there is no page, so the one-argument form sends no page parameter.
        this.page = -1;
    }

    public GetTrainEvaReportRequest(String eid, int page){
        this.eid = eid;
        this.page = page;
    }

    public GetTrainEvaReportRequest(String eid, int page, boolean flag){
        // Delegates to the two-argument constructor, then sets flag; the other constructors leave
        // it false.
        this(eid, page);
        this.flag = flag;
    }

    private static final String url = "/m/evaluation/Evaluation/BO.cobo";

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
        params.put("action", "report");
        params.put("eid", eid);
        // Page 0 is still sent; only negative values, such as the -1 default, are left out. The
        // number goes in as an Integer, not a string.
        if (page >= 0){
            params.put("page", page);
        }
        if (flag){
            // flag is sent as the string "true" when set and left out otherwise.
            params.put("flag", "true");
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
