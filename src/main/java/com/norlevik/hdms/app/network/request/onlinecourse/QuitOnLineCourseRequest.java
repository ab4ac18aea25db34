/*
 * Builds a GET request to the roster endpoint that quits a course by eid. It chooses between two
 * action names and may send an optional param.
 */
package com.norlevik.hdms.app.network.request.onlinecourse;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class QuitOnLineCourseRequest extends HttpRequest {
    static final String url = "/m/roster/Learn/BO.cobo";
    private String eid;
    private String param;

    /**
     * Chooses the action string and has no other effect on the request.
     */
    private boolean isLingdaiCourse;

    public QuitOnLineCourseRequest(String eid, String param, boolean isLingdaiCourse) {
        this.eid = eid;
        this.param = param;
        this.isLingdaiCourse = isLingdaiCourse;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> param) {
        // true sends action "quitLingdaiCourse" and false sends "quitM"; both share the path and
        // the remaining parameters.
        if (isLingdaiCourse) {
            param.put("action", "quitLingdaiCourse");
        } else {
            param.put("action", "quitM");
        }
        param.put("eid", eid);
        // A null or "" value leaves the key out. For example, ("e1", "", false) sends only action
        // "quitM" and eid "e1".
        if (!TextUtils.isEmpty(this.param)) {
            param.put("param", this.param);
        }
    }
}
