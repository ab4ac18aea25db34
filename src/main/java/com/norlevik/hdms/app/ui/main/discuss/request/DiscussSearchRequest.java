/*
 * Builds a GET search on the forum endpoint. Action "search", the type, the paging numbers and a
 * textual flag are always sent, and optional filters come from an AdvancedSearch. Because the
 * AdvancedSearch getters return "" for null, each filter is sent only when it is non-empty. A null
 * AdvancedSearch sends no filters.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.ui.main.discuss.model.AdvancedSearch;

import java.util.Map;

public class DiscussSearchRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";
    private int type;
    private boolean flag;
    private AdvancedSearch advancedSearch;
    private int page_number;
    private int page_size;

    public DiscussSearchRequest(final int type, final boolean flag, final AdvancedSearch advancedSearch, final int page_number, final int page_size) {
        super();
        this.type = type;
        this.flag = flag;
        this.advancedSearch = advancedSearch;
        this.page_number  = page_number;
        this.page_size = page_size;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {

        map.put("action", "search");
        map.put("type", type);
        map.put("page_number", page_number);
        map.put("page_size", page_size);
        // The flag goes out as the string "true" or "false", so false is stated explicitly rather
        // than left out.
        if (flag) {
            map.put("flag", "true");
        } else {
            map.put("flag", "false");
        }

        // Only param, param2, eparent_id, bbday and eeday are copied; eparentName and the
        // component indexes never reach the request. For example, param "abc" with only eeday also
        // set adds just param and eeday.
        if (advancedSearch != null) {
            if (advancedSearch.getParam().length() > 0) {
                map.put("param", advancedSearch.getParam());
            }

            if (advancedSearch.getParam2().length() > 0) {
                map.put("param2", advancedSearch.getParam2());
            }

            if (advancedSearch.getEparent_id().length() > 0) {
                map.put("eparent_id", advancedSearch.getEparent_id());
            }

            if (advancedSearch.getBbday().length() > 0) {
                map.put("bbday", advancedSearch.getBbday());
            }

            if (advancedSearch.getEeday().length() > 0) {
                map.put("eeday", advancedSearch.getEeday());
            }
        }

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

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
