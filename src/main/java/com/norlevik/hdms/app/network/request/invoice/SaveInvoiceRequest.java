/*
 * Saves an invoice address entry as a GET that sends action=address, param=save and the whole
 * Invoice as JSON in one parameter. The response handler expects a list of Invoice objects and
 * reports through IFeedBack. It sends either a NetResult with SUCCESS_CODE carrying the list, or
 * one with ERROR_CODE and no object.
 */
package com.norlevik.hdms.app.network.request.invoice;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.network.CompleteArrayBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Map;

public class SaveInvoiceRequest extends HttpRequest {
    static final String url = "/m/tms/finance/CourseInvoice/BO.cobo";

    private Invoice invoice;
    private IFeedBack feedBack;

    public SaveInvoiceRequest(Invoice invoice, IFeedBack feedBack) {
        this.invoice = invoice;
        this.feedBack = feedBack;
    }

    @Override protected String toRequestURL() {
        return url;
    }

    @Override protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "address");
        params.put("param", "save");
        // This changes the caller's own Invoice object. It must run before serialization so that
        // the JSON carries the false value.
        invoice.setEnable(false);
        // The whole object is serialized by fastjson, so any property added to Invoice later also
        // ends up in this parameter.
        params.put("param2", JSON.toJSONString(invoice));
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

            // Failure details are dropped, and only the error code reaches the callback.
            @Override public void error(int statusCode, Header[] headers, String responseString) {
                NetResult<List> result = new NetResult<>(NetResult.ERROR_CODE);
                feedBack.feedBack(result);
            }
        };
    }

    @Override protected String toHttpMethod() {
        return "GET";
    }
}
