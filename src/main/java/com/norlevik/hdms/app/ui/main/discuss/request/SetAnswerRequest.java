/*
 * Builds the POST request with "action" set to "setAnswer". It sends an entry id, a true/false
 * flag and an optional type, and takes all three from the constructor unchanged.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 *
 * 将问题（话题）设置为最佳答案
 *
 */
public class SetAnswerRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String eid;
    private boolean flag;
    private int type;

    public SetAnswerRequest(String eid, boolean flag, int type){

        this.eid = eid;
        this.flag = flag;
        this.type = type;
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

        params.put("action","setAnswer");

        // This check behaves like TextUtils.isEmpty: eid is sent only when it is non-null and
        // non-empty.
        if (eid != null && eid.length() > 0){
            params.put("eid",eid);
        }

        if(flag){
            params.put("flag","true");
        }else{
            params.put("flag","false");
        }

        // Only 0 and 1 are passed on. Any other type, such as 2 or -1, leaves the key out.
        if(type == 0 || type == 1){
            params.put("type",type);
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
