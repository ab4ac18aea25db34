/*
 * Cancels a course package by sending a GET with action "cancel" and an eid to the package-course
 * endpoint, not the store endpoint. The handler from jsonResponseHandler parses the reply as
 * OrderDetail. When a listener is set, it wraps the reply in a NetResult with SUCCESS_CODE, and a
 * failure yields an empty NetResult with ERROR_CODE.
 */
package com.norlevik.hdms.app.network.request.store;

import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

public class CancelCoursePackageRequest extends HttpRequest {
    static final String url = "/m/courseware/PackageCourse/BO.cobo";
    private String eid;
    private IFeedBack iFeedBack;
    /**
     * Leaves iFeedBack null, so the handler still parses the reply but reports nothing.
     */
    public CancelCoursePackageRequest(String eid) {
        this.eid = eid;
    }
    public CancelCoursePackageRequest(String eid,IFeedBack iFeedBack) {
        this.iFeedBack=iFeedBack;
        this.eid = eid;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return new CompleteObjectBlock() {
            @Override
            public void complete(Object object) {
                // The NetResult is built only inside the null check, so nothing is allocated when
                // there is no listener.
                if (iFeedBack!=null){
                    NetResult<Object> result=new NetResult<Object>(NetResult.SUCCESS_CODE);
                    result.setObject(object);
                    iFeedBack.feedBack(result);
                }
            }

            @Override
            public Class getParseClazz() {
                return OrderDetail.class;
            }

            @Override
            public void error(int statusCode, Header[] headers, String responseString) {
                if (iFeedBack!=null) {
                    // Typed as OrderDetail while the success path uses Object, and it holds no
                    // object, so the listener sees only the code.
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
        params.put("action", "cancel");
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
