/*
 * Asks the courseware business-object endpoint for one course's detail, by GET with action=view
 * and an eid, and reports the parsed TaskDetail back through IFeedBack. There are two
 * constructors: one stores the callback, and the other stores only the eid, leaving feedBack null
 * until the public field is set. The handler built in jsonResponseHandler reads feedBack when a
 * reply or error arrives, so the field must hold a callback by then.
 */
package com.norlevik.hdms.app.network.request.coursecenter;

import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

public class GetCourseCenterDetailRequest extends HttpRequest {
    public GetCourseCenterDetailRequest(String eid, IFeedBack feedBack) {
        this.eid = eid;
        this.feedBack = feedBack;
    }

    private String eid;
    /**
     * Public, so a caller of the one-argument constructor can assign the callback before the
     * request runs.
     */
    public IFeedBack feedBack;

    public GetCourseCenterDetailRequest(String eid) {
        this.eid = eid;
    }

    private static final String url = "/m/courseware/Courseware/BO.cobo";

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "view");
        params.put("eid", eid);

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
                return TaskDetail.class;
            }

            @Override
            public void error(int statusCode, Header[] headers, String responseString) {
                // Only the error code reaches the callback; the status, headers and body are
                // dropped.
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
