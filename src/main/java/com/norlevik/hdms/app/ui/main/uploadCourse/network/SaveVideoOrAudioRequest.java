/*
 * Builds a POST request that saves a new video or audio entry under a fixed relative path. It
 * always puts the action "saveNewVideo" and the eid into the parameters, and adds "param" only
 * when it has text. No headers are set, and the HTTP type and response handler are returned as
 * null.
 */
package com.norlevik.hdms.app.ui.main.uploadCourse.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 保存音频或视频
 */
public class SaveVideoOrAudioRequest extends HttpRequest {

    private static final String url = "/m/courseware/EasyCourse/BO.cobo";

    private String eid;
    private String param;

    public SaveVideoOrAudioRequest(String eid, String param) {
        this.eid = eid;
        this.param = param;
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
    protected void toHttpRequestParams(Map<String, Object> httpParams) {
        httpParams.put("action","saveNewVideo");
        httpParams.put("eid", eid);
        // A null or empty param is left out of the map rather than put in with an empty value; the
        // eid, by contrast, is put even when null.
        if (param != null && param.length() > 0){
            httpParams.put("param", param);
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
