/*
 * Builds a GET for a roster page from a search param and an optional page number. The page number
 * is sent under the key page rather than pageNum.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetLearnTalentRequest extends HttpRequest {
    static final String url = "/m/roster/topshowPage.cobo";
    private String param;
    private String pageNum;

    public GetLearnTalentRequest(String param, String pageNum) {
        this.param = param;
        this.pageNum = pageNum;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // Unlike the page number, the param is added unconditionally, even when null or empty.
        map.put("param",param);
        // The page key is added only for a non-null, non-empty pageNum. For example, "2" sends
        // page=2, while null or "" omits page entirely.
        if (pageNum != null && pageNum.length() > 0){
            map.put("page",pageNum);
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
