/*
 * Reads sign-in records for a training with a GET to the sign-in endpoint. The caller-supplied
 * type becomes the action, and eid is sent as eparent_id. The two-argument constructor sets page
 * to -1 so that no page is sent, while the three-argument one passes paging through.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetTrainQianDaoRequest extends HttpRequest{

    private String eid;
    private String type;
    private int page;

    public GetTrainQianDaoRequest(String eid, String type){
        this.eid = eid;
        this.type = type;
        this.page = -1;
    }

    public GetTrainQianDaoRequest(String eid, String type, int page){
        this.eid = eid;
        this.type = type;
        this.page = page;
    }

    private static final String url = "/m/tms/enrollment/Qiandao/BO.cobo";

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
        // The action is whatever type the caller passes; this class adds no fixed action of its
        // own.
        params.put("action", type);
        params.put("eparent_id", eid);
        // Zero and above are sent as an Integer; the -1 from the shorter constructor leaves page
        // out.
        if (page >= 0){
            params.put("page", page);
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
