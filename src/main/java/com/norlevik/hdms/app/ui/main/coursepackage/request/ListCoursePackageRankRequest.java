package com.norlevik.hdms.app.ui.main.coursepackage.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Requests one page of rankings for a course package, at up to 100 entries per page.
 */
public class ListCoursePackageRankRequest extends HttpRequest {
    private static final String url = "/m/ajax/coursePackageRank.cobo";
    private String eid;
    private int page;

    public ListCoursePackageRankRequest(String eid, int page){
        this.eid=eid;
        this.page=page;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The page number is passed through unchanged; nothing here checks that it is positive.
        params.put("pageNum",page);
        // Fixed at 100, so page 3, for example, covers entries 201 to 300.
        params.put("pageSize",100);

        // Without an eid the request goes out with paging parameters only.
        if (eid!=null){
            params.put("eid", eid);
        }
    }



    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
