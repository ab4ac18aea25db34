/*
 * Uploads one image file by POST, marking its type as FILE where the plain requests return null,
 * and placing the File object itself in the parameter map.
 */
package com.norlevik.hdms.app.network.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.io.File;
import java.util.Map;

public class UploadImageFileRequest extends HttpRequest {

    /**
     * The action is fixed in the query string of the URL rather than added through the parameter
     * map.
     */
    private static final String url = "/util/upload.cobo?action=display";
    private File file;

    public UploadImageFileRequest(File file) {
        this.file = file;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The value is the File object, not its path, under the field name
        // realFormFile(FN_IMAGE_1).
        params.put("realFormFile(FN_IMAGE_1)", file);
    }

    @Override
    protected String toHttpType() {
        return "FILE";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
