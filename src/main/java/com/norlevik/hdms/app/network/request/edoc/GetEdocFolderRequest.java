/*
 * Builds a GET request on the document-center path with action "root" to list the folders. It
 * takes no constructor arguments and holds no fields.
 */
package com.norlevik.hdms.app.network.request.edoc;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 获取文档中心的文件夹列表
 */
public class GetEdocFolderRequest extends HttpRequest {

    static final String url = "/m/ajax/edoccenter.cobo";

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // action is the only parameter. A folder's contents are requested with action "children"
        // plus a folder_eid, as in GetEdocListRequest.
        params.put("action", "root");
    }

    @Override
    protected String toRequestURL() {
        return url;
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
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
