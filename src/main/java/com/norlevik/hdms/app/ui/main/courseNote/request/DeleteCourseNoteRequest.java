/*
 * Describes the server call that removes a course note: a POST to the relative path in url with
 * one parameter, the eid given to the constructor.
 */
package com.norlevik.hdms.app.ui.main.courseNote.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DeleteCourseNoteRequest extends HttpRequest {

    static final String url = "/m/ajax/courseNoteRemove.cobo";

    private String eid;

    public DeleteCourseNoteRequest(String eid) {
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The eid is sent unchanged under the eid key.
        params.put("eid", eid);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
