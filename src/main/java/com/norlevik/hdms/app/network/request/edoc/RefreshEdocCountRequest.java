/*
 * Builds a GET request that fetches counters for one document by eid and returns the result
 * through an IFeedBack. Its handler asks for the body to be parsed as Edoc. On success the object
 * received travels inside a NetResult marked SUCCESS_CODE. On error a NetResult marked ERROR_CODE,
 * with no object, is sent instead. Each callback makes exactly one feedBack call.
 */
package com.norlevik.hdms.app.network.request.edoc;

import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

/**
 * 文档详情刷新文档
 */

public class RefreshEdocCountRequest extends HttpRequest {

    static final String url = "/m/ajax/edocCount.cobo";

    private String eid;
    private IFeedBack iFeedBack;

    /**
     * iFeedBack is used by both callbacks without a null check, so it must be set before the
     * response comes back.
     */
    public RefreshEdocCountRequest(String eid, IFeedBack iFeedBack) {
        this.eid = eid;
        this.iFeedBack = iFeedBack;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("eid", this.eid);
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
        return new CompleteObjectBlock() {
            @Override
            public void complete(Object object) {
                NetResult netResult = new NetResult(NetResult.SUCCESS_CODE);
                netResult.setObject(object);
                iFeedBack.feedBack(netResult);
            }

            @Override
            public Class getParseClazz() {
                return Edoc.class;
            }

            @Override
            public void error(int statusCode, Header[] headers, String errMsg) {
                // statusCode, headers and errMsg are not passed on, so the caller gets only the
                // error code.
                NetResult netResult = new NetResult(NetResult.ERROR_CODE);
                iFeedBack.feedBack(netResult);
            }
        };
    }
}
