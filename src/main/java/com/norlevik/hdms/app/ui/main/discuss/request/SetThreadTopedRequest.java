/*
 * Builds a POST request with the "saveThread" action whose only thread field is
 * "thread.excellent", taken from the constructor's boolean. SaveThreadRequest sends the same key
 * along with its other fields.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 *
 * 将话题设置为置顶
 *
 */
public class SetThreadTopedRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String eid;
    private String eparent_id;
    /**
     * This value is written to the thread.excellent key exactly as it was passed in.
     */
    private boolean excellent;


    public SetThreadTopedRequest(String eid, String eparent_id, boolean excellent){

        this.eid = eid;
        this.eparent_id = eparent_id;
        this.excellent = excellent;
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

        // eid and eparent_id are included only when non-null and non-empty.
        if(!TextUtils.isEmpty(eid)){
            params.put("eid",eid);
        }

        if(!TextUtils.isEmpty(eparent_id)){
            params.put("eparent_id",eparent_id);
        }

        // The flag is always present as the text "true" or "false", so false is sent explicitly
        // rather than by leaving the key out.
        if(excellent){
            params.put("thread.excellent","true");
        }else{
            params.put("thread.excellent","false");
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
