/*
 * Builds the request that saves a comment, with "action" set to "saveComment". It is sent as GET,
 * unlike the other save requests here, which use POST. Constructor values go unchanged into the
 * fields, and toHttpRequestParams emits only those that are set.
 */
package com.norlevik.hdms.app.ui.main.discuss.request;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.List;
import java.util.Map;

/**
 *
 * 保存评论
 *
 */
public class SaveCommentRequest extends HttpRequest {

    static final String url = "/m/tools/forum/KM/BO.cobo";

    private String eid;
    private int type;
    private String eparent_id;
    private String param;
    private String body;
    private List<String> uploadRscFiles;

    public SaveCommentRequest(String eid, int type, String eparent_id, String param, String body,List<String> uploadRscFiles){

        this.eid = eid;
        this.type = type;
        this.eparent_id = eparent_id;
        this.param = param;
        this.body = body;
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
        return "GET";
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

        params.put("action","saveComment");

        if(!TextUtils.isEmpty(eid)){
            params.put("eid",eid);
        }

        // type is sent only when it is zero or positive, so a caller passes a negative number such
        // as -1 to leave it out.
        if(type >= 0) {
            params.put("type", type);
        }

        if(!TextUtils.isEmpty(eparent_id)){
            params.put("eparent_id",eparent_id);
        }

        if(!TextUtils.isEmpty(param)){
            params.put("param",param);
        }

        // The comment text goes under "msg.body" and is skipped when null or empty.
        if(!TextUtils.isEmpty(body)){
            params.put("msg.body",body);
        }

        // The names are joined as in the other save requests, with a trailing ";" after each, so
        // ["x"] gives "x;". A null list omits the key, and an empty list sends "".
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
