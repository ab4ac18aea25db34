/*
 * Builds a GET request to the roster endpoint with action "play" for one eid. It always sets
 * "param" to "2" and can add an optional flag.
 */
package com.norlevik.hdms.app.network.request.onlinecourse;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class PlayOnLineCourseRequest extends HttpRequest {
    static final String url = "/m/roster/Learn/BO.cobo";

    private boolean flag, open;
    private String eid;

    public PlayOnLineCourseRequest(String eid, boolean open, boolean flag) {
        this.eid = eid;
        this.open = open;
        this.flag = flag;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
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
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> param) {
        param.put("action", "play");
        param.put("eid", eid);
        // Fixed at "2" on every call, whatever the constructor received.
        param.put("param", "2");
        // When flag is false, the key is left out entirely rather than sent as "false". For
        // example, new PlayOnLineCourseRequest(e, true, false) sends only action, eid and param.
        if(flag){
            param.put("flag", "true");
        }
    }
}
