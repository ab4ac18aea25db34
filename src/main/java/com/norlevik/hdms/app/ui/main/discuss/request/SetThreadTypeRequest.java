/*
 * Builds a POST request with the "saveThread" action that changes a thread's "thread.type". The
 * thread is identified by eid and eparent_id.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 *
 * 设置话题类型
 *
 */
public class SetThreadTypeRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String eid;
    private String eparent_id;
    private int type;


    /**
     * The parameter order is eid, eparent_id, type. The assignments run in a different order, but
     * each value lands in its matching field.
     */
    public SetThreadTypeRequest(String eid, String eparent_id, int type){

        this.eid = eid;
        this.type = type;
        this.eparent_id = eparent_id;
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
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

        params.put("action","saveThread");

        // The type is sent unconditionally as an int, even when 0 or negative, whereas
        // SaveCommentRequest drops negative types.
        params.put("thread.type",type);

        if(!TextUtils.isEmpty(eid)){
            params.put("eid",eid);
        }

        if(!TextUtils.isEmpty(eparent_id)){
            params.put("eparent_id",eparent_id);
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
