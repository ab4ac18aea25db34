/*
 * Builds a POST request that switches the comment setting of an answer. It reuses the "saveAnswer"
 * action of SaveAnswerRequest but sends only eid, eparent_id and the "answer.nocomment" flag, with
 * no body, correct or professional keys.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 *
 * 设置回复是否允许评论
 *
 */
public class SetAnswerNoCommentRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String eid;
    private String eparent_id;
    private boolean noComment;

    public SetAnswerNoCommentRequest(String eid, String eparent_id, boolean noComment){

        this.eid = eid;
        this.eparent_id = eparent_id;
        this.noComment = noComment;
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

        params.put("action","saveAnswer");

        // The two ids are left out when null or empty.
        if(!TextUtils.isEmpty(eid)){
            params.put("eid",eid);
        }

        if(!TextUtils.isEmpty(eparent_id)){
            params.put("eparent_id",eparent_id);
        }

        // The flag is always sent, as the text "true" or "false", so each request states the
        // setting explicitly instead of relying on the key being absent.
        if(noComment){
            params.put("answer.nocomment","true");
        }else{
            params.put("answer.nocomment","false");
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
