/*
 * Sends a GET with action "share" and the given eid to an annual-report endpoint, and reports the
 * outcome to an optional IFeedBack. The handler from jsonResponseHandler parses the reply as
 * BaseModel and wraps it in a NetResult. Success carries SUCCESS_CODE and the parsed object; an
 * error carries the HTTP status code and no object.
 */
package com.norlevik.hdms.app.network.request.report;

import com.norlevik.hdms.app.model.BaseModel;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

public class AnnualReportRequest extends HttpRequest {

    private IFeedBack iFeedBack;
    private String eid;

    public AnnualReportRequest(String eid,IFeedBack iFeedBack){
        this.eid = eid;
        this.iFeedBack = iFeedBack;
    }

    @Override
    protected String toRequestURL() {
        return "/m/api/annualReport.cobo";
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // Both parameters are put on every call, so a null eid is put into the map as a null
        // value.
        params.put("action","share");
        params.put("eid",eid);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return new CompleteObjectBlock<BaseModel>() {
            @Override
            public void complete(BaseModel object) {
                NetResult<BaseModel> result = new NetResult<>(NetResult.SUCCESS_CODE);
                result.setObject(object);
                // With no listener, the parsed result is built and then dropped.
                if(null != iFeedBack){
                    iFeedBack.feedBack(result);
                }

            }

            @Override
            public Class getParseClazz() {
                return BaseModel.class;
            }

            @Override
            public void error(int statusCode, Header[] headers, String responseString) {
                if(null != iFeedBack){
                    // The real HTTP status code is passed, not ERROR_CODE as in the cart and store
                    // requests, so a listener can tell failures apart.
                    NetResult<BaseModel> result = new NetResult<>(statusCode);
                    iFeedBack.feedBack(result);
                }
            }
        };
    }
}
