/*
 * Fetches data from the suggArea endpoint with a parameterless GET and delivers it to the
 * IFeedBack given to the constructor. The handler asks for the reply to be parsed into
 * SuggAreaResponse. complete wraps the parsed object in a success NetResult, while error sends a
 * NetResult holding only the error code. No headers or HTTP type are set here.
 */
package com.norlevik.hdms.app.network.request.coursecenter;

import com.norlevik.hdms.app.model.SuggAreaResponse;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

public class SuggAreaRequest extends HttpRequest {
    static final String url = "/m/ajax/suggArea.cobo";

    /**
     * Captured by the handler from jsonResponseHandler and called on both success and error. If it
     * is constructed with null, either callback throws a NullPointerException.
     */
    private IFeedBack feedBack;

    public SuggAreaRequest(IFeedBack feedBack) {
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
                return SuggAreaResponse.class;
            }

            @Override
            public void error(int statusCode, Header[] headers, String responseString) {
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
