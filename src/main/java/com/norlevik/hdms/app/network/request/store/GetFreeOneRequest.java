package com.norlevik.hdms.app.network.request.store;

import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

/**
 * Claims a free item by sending a GET with action "getFreeOne" and an eid to the shared store
 * endpoint. The handler from jsonResponseHandler parses the reply as OrderDetail. When a listener
 * was given, it reports SUCCESS_CODE with the parsed object, or ERROR_CODE with no object on
 * failure.
 */
public class GetFreeOneRequest extends HttpRequest {
    static final String url = "/m/courseware/Store/BO.cobo";
    private String eid;
    private IFeedBack iFeedBack;
    /**
     * Leaves iFeedBack null, so both handler paths skip reporting.
     */
    public GetFreeOneRequest(String eid) {

        this.eid = eid;
    }
    public GetFreeOneRequest(String eid,IFeedBack iFeedBack) {
        this.iFeedBack=iFeedBack;
        this.eid = eid;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return new CompleteObjectBlock() {
            @Override
            public void complete(Object object) {
                // Building the result only after the null check avoids allocating it when no
                // listener exists.
                if (iFeedBack!=null){
                    NetResult<Object> result=new NetResult<Object>(NetResult.SUCCESS_CODE);
                    result.setObject(object);
                    iFeedBack.feedBack(result);
                }
            }

            @Override
            public Class getParseClazz() {
                // The reply is parsed as an order, the same type the package cancel request uses.
                return OrderDetail.class;
            }

            @Override
            public void error(int statusCode, Header[] headers, String responseString) {
                if (iFeedBack!=null) {
                    // The status code, headers and body are dropped, so the listener only learns
                    // that the call failed.
                    NetResult<OrderDetail> result = new NetResult<OrderDetail>(NetResult.ERROR_CODE);
                    iFeedBack.feedBack(result);
                }
            }
        };
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("eid", eid);
        params.put("action", "getFreeOne");
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }
}
