/*
 * Fetches invoice address entries with a GET carrying action=address and reports the outcome
 * through the caller's IFeedBack. The response handler names Invoice as the class to parse into.
 * It then wraps the list in a NetResult with SUCCESS_CODE, or sends a NetResult with ERROR_CODE on
 * failure, so the callback runs in both cases.
 */
package com.norlevik.hdms.app.network.request.invoice;

import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.network.CompleteArrayBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Map;

public class InvoiceAddressRequest extends HttpRequest {
    static final String url = "/m/tms/finance/CourseInvoice/BO.cobo";

    /**
     * Both the success and error callbacks use this, so a null value throws whichever one runs.
     */
    private IFeedBack feedBack;

    public InvoiceAddressRequest(IFeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override protected String toRequestURL() {
        return url;
    }

    @Override protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "address");
    }

    @Override protected String toHttpType() {
        return null;
    }

    @Override protected HttpResponse jsonResponseHandler() {
        return new CompleteArrayBlock() {
            @Override public void complete(List objectList) {
                NetResult<List> result = new NetResult<>(NetResult.SUCCESS_CODE);
                result.setObject(objectList);
                feedBack.feedBack(result);
            }

            @Override public Class getParseClazz() {
                return Invoice.class;
            }

            @Override public void error(int statusCode, Header[] headers, String responseString) {
                // The status code, headers and body text are dropped, and no object is set, so the
                // callback only learns that the request failed.
                NetResult<List> result = new NetResult<>(NetResult.ERROR_CODE);
                feedBack.feedBack(result);
            }
        };
    }

    @Override protected String toHttpMethod() {
        return "GET";
    }
}
