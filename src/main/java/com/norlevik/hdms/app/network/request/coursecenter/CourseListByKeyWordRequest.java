/*
 * Builds a keyword search over all course-center courses as a GET to the course-center endpoint,
 * and routes the parsed reply to the IFeedBack passed to the constructor. The query always holds
 * param=list, param2=all, the key and the sort order; page and mobileable are added only for some
 * values. The handler asks for the body to be parsed as CourseResultResponse and wraps it in a
 * success NetResult. On failure it passes on an error NetResult with no object.
 */
package com.norlevik.hdms.app.network.request.coursecenter;

import com.norlevik.hdms.app.model.course.CourseResultResponse;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

public class CourseListByKeyWordRequest extends HttpRequest {
    private String param;
    private int page;
    /**
     * Works as a three-way selector: 1 sends mobileable=true, 0 sends false, and any other value
     * leaves the filter out of the query.
     */
    private int mobilePosition;
    private String orderBy;
    private IFeedBack feedBack;

    static final String url = "/m/ajax/coursecenter.cobo";

    public CourseListByKeyWordRequest(int page, String param, int mobilePosition, String orderBy, IFeedBack feedBack) {
        this.page = page;
        this.param = param;
        this.mobilePosition = mobilePosition;
        this.orderBy = orderBy;
        this.feedBack = feedBack;

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("param", "list");
        params.put("param2", "all");
        params.put("key", param);
        // Only non-negative pages are sent. Page 0 is still included, while -1 drops the
        // parameter.
        if (page >= 0) {
            params.put("page", String.valueOf(page));
        }
        params.put("orderby", orderBy);
        if (mobilePosition == 1) {
            params.put("mobileable", "true");
        } else if (mobilePosition == 0) {
            params.put("mobileable", "false");
        }

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return new CompleteObjectBlock() {

            @Override
            public void complete(Object object) {
                NetResult netResult = new NetResult(NetResult.SUCCESS_CODE);
                netResult.setObject(object);
                feedBack.feedBack(netResult);
            }

            @Override
            public Class getParseClazz() {
                return CourseResultResponse.class;
            }

            @Override
            public void error(int statusCode, Header[] headers, String responseString) {
                NetResult netResult = new NetResult(NetResult.ERROR_CODE);
                // The status code, headers and body are dropped, so the callback sees only the
                // error code.
                feedBack.feedBack(netResult);
            }
        };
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
