/*
 * Sends a keyword course search to the course-center endpoint as a GET. It hands the parsed
 * CourseResultResponse, or a failure, to the IFeedBack given to the constructor. Its query differs
 * from CourseListByKeyWordRequest only in that it has no param2 and fixes sort_id to "0". On
 * success the parsed object is wrapped in a NetResult with the success code; on error a NetResult
 * carrying only the error code is passed on.
 */
package com.norlevik.hdms.app.network.request.coursecenter;

import com.norlevik.hdms.app.model.course.CourseResultResponse;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

public class GetCenterCourseListByKeyWordsRequest extends HttpRequest {


    private int page;

    private String param;

    /**
     * 1 sends mobileable=true and 0 sends false. Any other value, for example -1, sends no
     * mobileable parameter at all.
     */
    private int mobilePosition;

    private String orderBy;

    private IFeedBack feedBack;

    static final String url = "/m/ajax/coursecenter.cobo";

    public GetCenterCourseListByKeyWordsRequest(int page, String param, int mobilePosition, String orderBy, IFeedBack feedBack) {
        this.page = page;
        this.param = param;
        this.mobilePosition = mobilePosition;
        this.orderBy = orderBy;
        this.feedBack = feedBack;

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("param", "list");
        params.put("key", param);
        // Only non-negative page numbers are sent. Page 0 goes out as "0", and -1 drops the
        // parameter.
        if (page >= 0) {
            params.put("page", String.valueOf(page));
        }
        // Always "0" here. GetCourseCenterListRequest sends the same value when no category is
        // chosen.
        params.put("sort_id", "0");
        params.put("orderby", orderBy);
        if (mobilePosition == 1) {
            params.put("mobileable", "true");
        } else if (mobilePosition == 0) {
            params.put("mobileable", "false");
        }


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
                return CourseResultResponse.class;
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
