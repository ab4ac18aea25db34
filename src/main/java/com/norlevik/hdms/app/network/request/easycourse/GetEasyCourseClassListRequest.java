/*
 * Builds a GET request for one page of easy-course entries and returns the parsed result to the
 * caller. The HttpRequest hooks supply a fixed path, query parameters taken from the constructor
 * arguments and a handler that expects an EasyCourseResponse body. Both success and error end in
 * one NetResult, which goes to the IFeedBack given at construction.
 */
package com.norlevik.hdms.app.network.request.easycourse;

import com.norlevik.hdms.app.model.easycourse.EasyCourseResponse;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

/**
 * 云课堂列表
 */
public class GetEasyCourseClassListRequest extends HttpRequest {

    static final String url = "/m/ajax/easycourses.cobo";

    private boolean flag;
    private int page;
    private String orderBy;
    private IFeedBack feedBack;

    /**
     * feedBack is called from both callbacks without a null check, so it must not be null when the
     * response arrives.
     */
    public GetEasyCourseClassListRequest(String orderBy, int page, boolean flag, IFeedBack feedBack) {
        this.orderBy = orderBy;
        this.page = page;
        this.flag = flag;
        this.feedBack = feedBack;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Booleans and ints are sent as text, so flag true becomes "true" and page 3 becomes "3".
        // orderBy is put in as given.
        params.put("flag", String.valueOf(flag));
        params.put("page", String.valueOf(page));
        params.put("orderby", orderBy);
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
        // complete passes on the object it receives unchanged, inside a NetResult marked
        // SUCCESS_CODE.
        return new CompleteObjectBlock() {
            @Override
            public void complete(Object object) {
                NetResult netResult = new NetResult(NetResult.SUCCESS_CODE);
                netResult.setObject(object);
                feedBack.feedBack(netResult);
            }

            @Override
            public Class getParseClazz() {
                return EasyCourseResponse.class;
            }

            @Override
            public void error(int statusCode, Header[] headers, String errMsg) {
                // statusCode, headers and errMsg are dropped, so the caller sees only ERROR_CODE
                // with no object.
                NetResult netResult = new NetResult(NetResult.ERROR_CODE);
                feedBack.feedBack(netResult);
            }
        };
    }
}
