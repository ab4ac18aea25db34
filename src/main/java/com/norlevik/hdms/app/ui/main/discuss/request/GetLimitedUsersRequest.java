/*
 * Builds a POST with action "listLimitedUser" to the forum endpoint for one page of results. The
 * page number is always sent, and the page size only when it is positive.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetLimitedUsersRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";
    private int page_number;
    private int page_size;

    public GetLimitedUsersRequest(int page_number, int page_size) {
        super();
        this.page_number = page_number;
        this.page_size = page_size;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        map.put("action", "listLimitedUser");
        map.put("page_number", page_number);
        // For example, (1, 0) sends only the action and page_number 1, while (2, 20) also sends
        // page_size 20. Passing 0 or less omits the size.
        if (this.page_size > 0) {
            map.put("page_size", page_size);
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
