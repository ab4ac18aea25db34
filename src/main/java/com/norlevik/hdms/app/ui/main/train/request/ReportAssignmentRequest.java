package com.norlevik.hdms.app.ui.main.train.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Fetches one page of the assignment report of a homework; showSubmit picks submitted or not submitted papers.
 */
public class ReportAssignmentRequest extends HttpRequest {

    static final String url = "/m/tms/homework/HomeworkTemp/BO.cobo";

    private String eid;
    private int page;
    private boolean showSubmit;

    public ReportAssignmentRequest(String eid, int page, boolean showSubmit) {
        this.eid = eid;
        this.page = page;
        this.showSubmit = showSubmit;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "report");
        params.put("eid", eid);
        params.put("page_number", page);
        // Sent as the literal strings "true" (submitted papers) or "false" (not submitted).
        params.put("flag", showSubmit ? "true" : "false");
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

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
}
