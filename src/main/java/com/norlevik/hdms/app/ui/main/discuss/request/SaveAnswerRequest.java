/*
 * Builds the POST request that adds or edits a forum answer at the shared forum endpoint, with
 * "action" set to "saveAnswer". The constructor keeps the values as given, and toHttpRequestParams
 * maps them to "answer."-prefixed keys plus eid and eparent_id. SetAnswerNoCommentRequest uses the
 * same action with a different field.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.List;
import java.util.Map;

/***
 *
 * 修改或添加回复
 *
 */
public class SaveAnswerRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String eid;
    private boolean correct;
    private boolean professional;
    private String body;
    private String eparent_id;
    private List<String> uploadRscFiles;

    public SaveAnswerRequest(String eid,boolean correct, boolean professional,String body, String eparent_id, List<String> uploadRscFiles){

        this.eid = eid;
        this.correct = correct;
        this.professional = professional;
        this.body = body;
        this.eparent_id = eparent_id;
        this.uploadRscFiles = uploadRscFiles;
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

        // eid, eparent_id and body are left out when null or empty, so a call with no eid sends
        // only the parent and the content.
        if(!TextUtils.isEmpty(eid)){
            params.put("eid",eid);
        }

        if(!TextUtils.isEmpty(eparent_id)){
            params.put("eparent_id",eparent_id);
        }

        if(!TextUtils.isEmpty(body)){
            params.put("answer.body",body);
        }

        // Both flags are always sent, as the strings "true" or "false" rather than as booleans.
        if(correct){
            params.put("answer.correct","true");
        }else{
            params.put("answer.correct","false");
        }

        if(professional){
            params.put("answer.professional","true");
        }else{
            params.put("answer.professional","false");
        }

        // The file names are joined with a ";" after each one, so ["a.png", "b.doc"] becomes
        // "a.png;b.doc;". An empty list still sends "", while a null list omits the key.
        if(uploadRscFiles != null) {

            String uploadRscStr = "";
            for(String uploadRes : uploadRscFiles) {

                uploadRscStr += uploadRes + ";";
            }

            params.put("uploadRscFiles(BBS)", uploadRscStr);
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
