/*
 * Describes a GET that starts an exam in one of two modes: at a caller-supplied startUrl sent
 * without parameters, or at the paper endpoint with action "start", the exam identifier and a
 * type. On the fallback path, the name of the identifier parameter depends on the identifier's
 * form.
 */
package com.norlevik.hdms.app.network.request.exam;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.util.StrUtils;

import java.util.Map;

public class StartExamRequest extends HttpRequest {

    private static final String url = "/m/cpaper/CPaper/BO.cobo";

    private String eid;
    /**
     * Value for the "type" parameter, used only when startUrl is empty.
     */
    private String type;
    private String startUrl;

    public StartExamRequest(String eid, String type, String startUrl) {
        this.eid = eid;
        this.type = type;
        this.startUrl = startUrl;
    }

    @Override
    protected String toRequestURL() {
        if (!TextUtils.isEmpty(startUrl)) {
            return startUrl;
        } else {
            return url;
        }
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        if (TextUtils.isEmpty(startUrl)) {
            params.put("action", "start");
            // StrUtils.isNumeric picks the key: when it returns true the value is sent as "id",
            // otherwise as "eid", and the value itself is the same either way.
            if (StrUtils.isNumeric(eid)) {
                params.put("id", eid);
            } else {
                params.put("eid", eid);
            }
            // type is added even when it is null.
            params.put("type", type);
        }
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
}
