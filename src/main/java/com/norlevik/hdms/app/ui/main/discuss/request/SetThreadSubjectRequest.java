/*
 * Builds a POST request with the "saveThread" action that sends a new "thread.subject" together
 * with the thread's eid and eparent_id. Unlike SaveThreadRequest, it sends no type and no flags.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 *
 * 修改话题标题
 *
 */
public class SetThreadSubjectRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String eid;
    private String eparent_id;
    private String subject;



    public SetThreadSubjectRequest(String eid, String eparent_id, String subject){

        this.eid = eid;
        this.eparent_id = eparent_id;
        this.subject = subject;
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

        if(!TextUtils.isEmpty(eid)){
            params.put("eid",eid);
        }

        // A null or empty subject is left out, so the request then carries only the ids.
        if(!TextUtils.isEmpty(subject)){
            params.put("thread.subject",subject);
        }

        // eparent_id is likewise optional and is dropped when null or empty.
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
