/*
 * Posts to the video delete endpoint with a file key and an eid, each sent only when it is
 * non-null. Either value can therefore be given alone.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class DeleteQNVideoRequest extends HttpRequest {

    private static final String url = "/m/ajax/easyVideoDel.cobo";

    private String key;
    private String eid;

    public DeleteQNVideoRequest(String key, String eid) {
        this.key = key;
        this.eid = eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The key field is sent under the name "fileKey". If both key and eid are null, the form
        // goes out with no parameters.
        if (key != null)
            params.put("fileKey", key);
        if (eid != null)
            params.put("eid", eid);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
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
    protected String toRequestURL() {
        return url;
    }
}
