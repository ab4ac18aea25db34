/*
 * Builds a GET to the forum ajax endpoint with param "settop" for one eid. Unlike the other
 * requests here, it supplies its own response handler, which reports the outcome through the
 * IFeedBack given to the constructor. On success the returned object is wrapped in a NetResult
 * with SUCCESS_CODE; on failure a NetResult with ERROR_CODE and no object is sent.
 */
package com.norlevik.hdms.app.network.request.discuss;

import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

public class SetDiscussListTopedOrCancel extends HttpRequest {

    static final String url = "/m/ajax/forum.cobo";

    private String eid;
    /**
     * Receives every outcome. It is dereferenced without a null check when the handler fires, so
     * it must be non-null.
     */
    private IFeedBack feedBack;

    public SetDiscussListTopedOrCancel(String eid, IFeedBack feedBack) {
        this.eid = eid;
        this.feedBack = feedBack;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> httpRequestParams) {
        httpRequestParams.put("param", "settop");
        httpRequestParams.put("eid", eid);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        // Each call creates a new handler, which captures this request's feedBack.
        return new CompleteObjectBlock() {
            @Override
            public Class getParseClazz() {
                return null;
            }

            @Override
            public void complete(Object object) {
                // The received object is passed through as-is inside the success result.
                NetResult<Object> netResult = new NetResult<>(NetResult.SUCCESS_CODE);
                netResult.setObject(object);

                feedBack.feedBack(netResult);
            }

            @Override
            public void error(int statusCode, Header[] headers, String responseString) {
                // The status code, headers and response text are all dropped, so callers see only
                // ERROR_CODE and a result with no object set.
                NetResult<Object> netResult = new NetResult<>(NetResult.ERROR_CODE);
                feedBack.feedBack(netResult);
            }
        };
    }

    @Override
    protected String toHttpType() {
        return null;
    }

}
