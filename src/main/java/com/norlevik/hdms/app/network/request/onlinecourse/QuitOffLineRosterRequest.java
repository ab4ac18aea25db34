/*
 * Builds a GET request to the roster endpoint with action "quitMOffline" for one eid, carrying two
 * optional string values.
 */
package com.norlevik.hdms.app.network.request.onlinecourse;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class QuitOffLineRosterRequest extends HttpRequest {
    static final String url = "/m/roster/Learn/BO.cobo";
    private String eid;
    private String param;
    /**
     * Sent under the key "param2", not "time".
     */
    private String time;

    public QuitOffLineRosterRequest(String eid, String param, String time) {
        this.eid = eid;
        this.param = param;
        this.time = time;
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
        param.put("action", "quitMOffline");
        param.put("eid", eid);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out instead of
        // sending an empty value.
        if(!TextUtils.isEmpty(this.param)){
            param.put("param", this.param);
        }
        // Checked on its own, apart from the check above. For example, param "" with time "30"
        // sends action, eid and param2 only.
        if(!TextUtils.isEmpty(this.time)){
            param.put("param2", this.time);
        }
    }
}
