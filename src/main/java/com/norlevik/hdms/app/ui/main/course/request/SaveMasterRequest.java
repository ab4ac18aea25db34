/*
 * Builds a POST with action saveMaster that stores a course's mastery setting on the course
 * business-object endpoint, with the stored eid and ints read only when the parameters are filled.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SaveMasterRequest extends HttpRequest {

    static final String url = "/m/courseware/EasyCourse/BO.cobo";

    private String eid;
    private int masterSet;
    private int masterMins;

    public SaveMasterRequest(String eid, int mMasterSet, int mMasterMins) {
        this.eid = eid;
        this.masterSet = mMasterSet;
        this.masterMins = mMasterMins;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

        params.put("action", "saveMaster");
        params.put("class_name", "com.norlevik.hdms.courseware.EasyCourseBase");
        // A null eid is left out, but an empty one is still sent.
        if (eid != null) {
            params.put("eid", eid);
        }
        // Only masterSet 1 is sent as 1, with no minutes. Any other value, such as 2 or 0, is sent
        // as 0 together with masterMins.
        if (masterSet == 1) {
            params.put("courseware.masterSet", 1);
        } else {
            params.put("courseware.masterSet", 0);
            params.put("courseware.masterMins", masterMins);
        }
    }
}
