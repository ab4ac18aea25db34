/*
 * Fetches the details of one course package plan by eid. It does this with a GET to the package
 * course BO endpoint, sending action=detail. The response handler names CoursePackage as its parse
 * class and wraps whatever complete receives in a success NetResult. On error it sends an error
 * NetResult with no object, and both outcomes are reported to feedBack.
 */
package com.norlevik.hdms.app.network.request.coursepackage;

import com.norlevik.hdms.app.model.coursepackage.CoursePackage;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

/**
 * 培训计划详情
 */
public class GetCoursePackagePlanDetailRequest extends HttpRequest {

    private static final String url = "/m/courseware/PackageCourse/BO.cobo";

    private String eid;
    /**
     * This field is public so it can be set after the one-argument constructor. It must be
     * non-null before a response arrives, because complete and error both call it directly.
     */
    public IFeedBack feedBack;

    public GetCoursePackagePlanDetailRequest(String eid){

        this.eid = eid;
    }

    public GetCoursePackagePlanDetailRequest(String eid, IFeedBack feedBack) {
        this.eid = eid;
        this.feedBack = feedBack;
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

        map.put("action", "detail");
        map.put("eid", eid);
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
                return CoursePackage.class;
            }

            @Override
            public void error(int statusCode, Header[] headerInfos, String responseString) {

                // Only the result code is reported; statusCode, the headers and responseString are
                // not passed on to the caller.
                NetResult result = new NetResult(NetResult.ERROR_CODE);

                feedBack.feedBack(result);
            }
        };
    }
}
