/*
 * Builds a POST request for an upload token at a fixed relative path. It sends the file name under
 * key "f", with "format" set to "2", only when the name is non-empty. It adds no headers and
 * returns null for the HTTP type and for the response handler.
 */
package com.norlevik.hdms.app.ui.main.uploadCourse.network;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetCoureUploadTokenRequest extends HttpRequest {

    private static final String url = "/common/qiniu/uptoken.jsp";

    private String fileName;

    public GetCoureUploadTokenRequest(String fileName) {
        this.fileName = fileName;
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
        // A null or empty file name leaves the parameter map untouched, so the format flag is not
        // sent either.
        if (!TextUtils.isEmpty(fileName)) {
            httpParams.put("f", fileName);
            httpParams.put("format", "2");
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
