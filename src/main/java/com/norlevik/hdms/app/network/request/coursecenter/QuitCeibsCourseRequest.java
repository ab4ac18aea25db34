/*
 * Sends action=quitM to the learning business-object endpoint as a GET and reports the result to
 * the IFeedBack passed in. The query holds only the action parameter. The handler parses the reply
 * as BaseModel and wraps it in a success NetResult on completion; on failure it passes a NetResult
 * with only the error code.
 */
package com.norlevik.hdms.app.network.request.coursecenter;

import com.norlevik.hdms.app.model.BaseModel;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

public class QuitCeibsCourseRequest extends HttpRequest {
    static final String url = "/m/roster/Learn/BO.cobo";

    private IFeedBack feedBack;


    public QuitCeibsCourseRequest(IFeedBack feedBack) {

        this.feedBack = feedBack;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The query carries nothing but this action, so the request object needs no state besides
        // its callback.
        params.put("action", "quitM");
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
                return BaseModel.class;
            }

            @Override
            public void error(int statusCode, Header[] headers, String responseString) {
                // The status, headers and body are dropped; the callback sees only the error code.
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
