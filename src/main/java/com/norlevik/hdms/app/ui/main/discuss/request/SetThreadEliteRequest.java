/*
 * Builds a POST request with the "saveThread" action that changes only the thread.elite flag of a
 * thread. It sends a subset of what SaveThreadRequest sends.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 *
 * 设置精华
 *
 */
public class SetThreadEliteRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String eid;
    private String eparent_id;
    private boolean elite;


    /**
     * Values are stored as given; nothing is checked until the params are built.
     */
    public SetThreadEliteRequest(String eid, String eparent_id, boolean elite){

        this.eid = eid;
        this.eparent_id = eparent_id;
        this.elite = elite;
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

        // eid and eparent_id are sent only when non-empty.
        if(!TextUtils.isEmpty(eid)){
            params.put("eid",eid);
        }

        if(!TextUtils.isEmpty(eparent_id)){
            params.put("eparent_id",eparent_id);
        }

        // thread.elite is always present, as "true" or "false", so passing false sends an explicit
        // false rather than omitting the key.
        if(elite){
            params.put("thread.elite","true");
        }else{
            params.put("thread.elite","false");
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
