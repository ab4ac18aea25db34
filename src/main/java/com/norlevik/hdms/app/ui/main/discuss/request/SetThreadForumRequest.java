/*
 * Builds a POST request with the "saveThread" action that carries only a thread id and an
 * eparent_id, with no "thread." fields at all. Both values come straight from the constructor.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 *
 * 移动话题到另外一个版块
 *
 */
public class SetThreadForumRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String eid;
    private String eparent_id;



    public SetThreadForumRequest(String eid, String eparent_id){

        this.eid = eid;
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

        // Only the action is certain to be sent. eid and eparent_id are each dropped when null or
        // empty, so with both empty the request names no thread.
        params.put("action","saveThread");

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
