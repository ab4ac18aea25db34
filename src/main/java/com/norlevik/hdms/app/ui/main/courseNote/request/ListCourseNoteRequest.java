/*
 * Describes the server call that fetches one page of course notes: a POST to the relative path in
 * url carrying the page number given to the constructor.
 */
package com.norlevik.hdms.app.ui.main.courseNote.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ListCourseNoteRequest extends HttpRequest {

    static final String url = "/m/ajax/courseNoteList.cobo";

    private int page;

    public ListCourseNoteRequest(int page) {
        this.page = page;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The page value is sent unchanged under the page_number key.
        params.put("page_number", page);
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
