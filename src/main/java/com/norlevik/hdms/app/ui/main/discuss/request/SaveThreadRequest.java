/*
 * Builds the POST request that creates or edits a forum thread, with "action" set to "saveThread"
 * and every thread field under a "thread." prefix. It carries the full set of thread values.
 * SetThreadEliteRequest, SetThreadForumRequest, SetThreadNoCommentRequest,
 * SetThreadSubjectRequest, SetThreadTopedRequest and SetThreadTypeRequest send the same action
 * with only one or two of these values.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.List;
import java.util.Map;

/**
 *
 * 保存话题
 *
 */
public class SaveThreadRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String eid;
    private String subject;
    private String body;
    private int type;
    private boolean release;
    private boolean attVisible;
    private String eparent_id;
    private List<String> uploadRscFiles;
    private boolean nocomment;
    private boolean elite;
    private boolean excellent;

    public SaveThreadRequest(String eid, String subject,String body,int type,boolean release,boolean attVisible,String eparent_id, List<String> uploadRscFiles,boolean nocomment, boolean elite, boolean excellent){

        this.eid = eid;
        this.subject = subject;
        this.body = body;
        this.type = type;
        this.release = release;
        this.attVisible = attVisible;
        this.eparent_id = eparent_id;
        this.uploadRscFiles = uploadRscFiles;
        this.nocomment = nocomment;
        this.elite = elite;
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

        // thread.type is put unconditionally, so a default 0 is sent too. There is no
        // negative-value check as in SaveCommentRequest.
        params.put("thread.type",type);

        // eid, subject, body and eparent_id are optional: a null or empty string is not sent.
        if(!TextUtils.isEmpty(eid)){
            params.put("eid", eid);
        }
        if(!TextUtils.isEmpty(subject)){
            params.put("thread.subject", subject);
        }
        if(!TextUtils.isEmpty(body)){
            params.put("thread.body", body);
        }
        if(!TextUtils.isEmpty(eparent_id)){
            params.put("eparent_id", eparent_id);
        }

        // All five flags below are always sent as the text "true" or "false", so every call states
        // each of them explicitly.
        if(release){
            params.put("thread.release","true");
        }else{
            params.put("thread.release","false");
        }

        if(attVisible){
            params.put("thread.attVisible","true");
        }else{
            params.put("thread.attVisible","false");
        }

        if(nocomment){
            params.put("thread.nocomment","true");
        }else {
            params.put("thread.nocomment","false");
        }

        if(elite){
            params.put("thread.elite","true");
        }else{
            params.put("thread.elite","false");
        }

        if(excellent){
            params.put("thread.excellent","true");
        }else{
            params.put("thread.excellent","false");
        }

        // File names are concatenated with a trailing ";" after each, so ["a", "b"] gives "a;b;".
        // A null list leaves the key out, and an empty list sends "".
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
