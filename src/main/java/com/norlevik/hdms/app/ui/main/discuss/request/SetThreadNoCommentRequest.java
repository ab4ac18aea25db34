/*
 * Builds a POST request with the "saveThread" action that sends one flag, "thread.nocomment",
 * along with the thread's eid and eparent_id. It is the thread-level counterpart of
 * SetAnswerNoCommentRequest, which sends "answer.nocomment" under "saveAnswer".
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 *
 * 切换是否允许回复API开关
 *
 */
public class SetThreadNoCommentRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String eid;
    private String eparent_id;
    private boolean nocomment;


    public SetThreadNoCommentRequest(String eid, String eparent_id, boolean nocomment){

        this.eid = eid;
        this.eparent_id = eparent_id;
        this.nocomment = nocomment;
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

        // Both ids are optional and are skipped when null or empty.
        if(!TextUtils.isEmpty(eid)){
            params.put("eid",eid);
        }

        if(!TextUtils.isEmpty(eparent_id)){
            params.put("eparent_id",eparent_id);
        }

        // The flag is always written as the text "true" or "false", the same way SaveThreadRequest
        // sends this key.
        if(nocomment){
            params.put("thread.nocomment","true");
        }else{
            params.put("thread.nocomment","false");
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
