/*
 * Fetches hot courses with a parameterless GET and reports the outcome to the IFeedBack given at
 * construction. The returned CompleteObjectBlock names CourseResultResponse as the class to parse
 * the reply into. complete wraps that object in a success NetResult, and error sends a NetResult
 * holding only the error code. Each request object captures its own callback, so results go to
 * whoever built it.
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

public class HotCourseRequest extends HttpRequest {
    static final String url = "/m/ajax/hotCourses.cobo";

    private IFeedBack feedBack;

    public HotCourseRequest(IFeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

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
                // The status code, headers and response body are not forwarded, so the callback
                // cannot tell one failure from another.
                NetResult netResult = new NetResult(NetResult.ERROR_CODE);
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
