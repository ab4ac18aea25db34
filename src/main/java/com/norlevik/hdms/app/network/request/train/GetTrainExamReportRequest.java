/*
 * Requests an exam-arrangement report page for a training eid with a GET to the arrangement
 * endpoint, action report. Unlike the evaluation report, every value is sent unconditionally.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetTrainExamReportRequest extends HttpRequest{

    private String eid;
    private String flag;
    private int page;

    public GetTrainExamReportRequest(String eid, String flag, int page){
        this.eid = eid;
        this.flag = flag;
        this.page = page;
    }

    private static final String url = "/m/test/arrange/Arrangement/BO.cobo";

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
        // flag is passed as given, including null. page goes in as an Integer even when negative.
        params.put("flag", flag);
        params.put("page", page);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
