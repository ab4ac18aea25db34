/*
 * Describes a GET for the course-center folder list. Its only query parameter, param=folders, is
 * built into the URL string, so toHttpRequestParams adds nothing. It sets no headers and supplies
 * no response handler of its own.
 */
package com.norlevik.hdms.app.network.request.coursecenter;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetCourseCenterFolderListRequest extends HttpRequest {


    static final String url = "/m/ajax/coursecenter.cobo?param=folders";

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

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
