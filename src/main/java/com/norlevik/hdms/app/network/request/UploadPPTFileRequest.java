/*
 * Sends a presentation file together with an eid by POST to the EasyCourse endpoint, whose
 * PPT2ImageNode action is fixed in the URL; like the image upload, it returns FILE as its type.
 */
package com.norlevik.hdms.app.network.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.io.File;
import java.util.Map;

public class UploadPPTFileRequest extends HttpRequest {
    private static final String url = "/m/courseware/EasyCourse/BO.cobo?action=PPT2ImageNode";
    private String eid;
    private File file;

    public UploadPPTFileRequest(String eid, File file) {
        this.eid = eid;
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
        // The file goes under theFile and the eid as a separate field of the same request.
        params.put("theFile", file);
        params.put("eid", eid);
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
