/*
 * Fetches the credit list for one year with a GET to the credits endpoint, sending only year. Its
 * handler declares Credit as the parse class. On completion the received object is wrapped in a
 * success NetResult; on error an ERROR_CODE NetResult without an object is sent. Both go to the
 * feedBack from the constructor.
 */
package com.norlevik.hdms.app.network.request.credit;

import com.norlevik.hdms.app.model.credit.Credit;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

/**
 * 获取学分列表
 */
public class GetCreditListRequest extends HttpRequest {

    static final String url = "/m/ajax/credits.cobo";

    /**
     * Set only by the constructor and called on both outcomes, so it must be non-null when the
     * request is made.
     */
    private IFeedBack feedBack;
    private String year;

    public GetCreditListRequest(String year, IFeedBack feedBack) {
        this.feedBack = feedBack;
        this.year = year;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {

        map.put("year", year);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {

        return new CompleteObjectBlock() {
            @Override
            public void complete(Object t) {
                NetResult result = new NetResult(NetResult.SUCCESS_CODE);
                result.setObject(t);
                feedBack.feedBack(result);
            }

            @Override
            public Class getParseClazz() {
                // This class is the only thing that differs from the credit details request:
                // Credit here versus CreditDetails there.
                return Credit.class;
            }

            @Override
            public void error(int statusCode, Header[] headerInfos, String responseString) {

                NetResult result = new NetResult(NetResult.ERROR_CODE);
                feedBack.feedBack(result);
            }
        };
    }
}
