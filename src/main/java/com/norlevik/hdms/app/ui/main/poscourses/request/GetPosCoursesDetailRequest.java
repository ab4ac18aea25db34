/*
 * Builds a GET to the shared posCourses endpoint with param set to detail, plus the position id
 * and two integer filters. GetPosCoursesRequest uses the same URL, and the param value tells the
 * two apart.
 */
package com.norlevik.hdms.app.ui.main.poscourses.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Fetches the courses of one position, filtered by course type and learning status.
 */
public class GetPosCoursesDetailRequest extends HttpRequest {

    static final String url = "/m/ajax/posCourses.cobo";

    private String eid;
    private int type;
    private int status;

    /**
     * eid is sent as given. type and status use the codes listed in toHttpRequestParams, where 0
     * means no filter.
     */
    public GetPosCoursesDetailRequest(String eid, int type, int status) {
        this.eid = eid;
        this.type = type;
        this.status = status;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // This value selects the detail variant of the endpoint.
        params.put("param", "detail");
        params.put("eid", eid);
        // type: 0 all, 1 compulsory, 2 selective; status: 0 all, 1 not started, 2 learning, 3 passed.
        params.put("type", type);
        params.put("status", status);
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
