/*
 * Builds a POST with action "setFlag" to the forum endpoint. The numeric type and a textual flag
 * are always sent, and eid and param are added only when non-empty. It defines no headers, HTTP
 * type or response handler.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DiscussSetFlagRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";
    private String eid;
    private int type;
    private String param;
    private boolean flag;

    public DiscussSetFlagRequest(String eid, int type, String param, boolean flag) {
        super();
        this.eid = eid;
        this.type = type;
        this.param = param;
        this.flag = flag;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        map.put("action", "setFlag");
        map.put("type", type);

        // Sent as the string "true" or "false", so a false value still reaches the server
        // explicitly.
        if (flag) {
            map.put("flag", "true");
        } else {
            map.put("flag", "false");
        }

        // A null or empty eid or param is omitted rather than sent blank.
        if (!TextUtils.isEmpty(eid)) {
            map.put("eid", eid);
        }

        if (!TextUtils.isEmpty(param)) {
            map.put("param", param);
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
