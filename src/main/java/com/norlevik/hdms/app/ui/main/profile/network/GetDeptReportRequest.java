/*
 * Builds a GET for a department report page keyed by year, with an extra param that is sent only
 * when present. The year is always sent.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetDeptReportRequest extends HttpRequest {
    static final String url = "/m/roster/deptReportPage.cobo";
    private String param;
    private String year;
    public GetDeptReportRequest(String param,String year){
        this.param = param;
        this.year = year;
    }
    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // The year is put unconditionally, so a null year still lands in the map.
        map.put("year",year);
        // The param is left out when null or empty. For example, param "" sends only the year,
        // while param "abc" sends both the year and param=abc.
        if (param != null && param.length() > 0){
            map.put("param",param);
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {

    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected String toHttpType() {
        return null;
    }
}
