/*
 * Asks the roster learning endpoint for one roster's detail with a GET carrying action
 * rosterDetail and the given eid. Both values are fixed by the constructor.
 */
package com.norlevik.hdms.app.network.request.task;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetTaskDetailRequest extends HttpRequest{

    private String eid;
    private boolean open;

    public GetTaskDetailRequest(String eid, boolean open){
        this.eid = eid;
        this.open = open;
    }


    private static final String url = "/m/roster/Learn/BO.cobo";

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
        params.put("action", "rosterDetail");
        // eid is put without any emptiness check.
        params.put("eid", eid);
        // Only a true open flag adds param=open; false sends no param at all rather than
        // param=false.
        if (open){
            params.put("param", "open");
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
