package com.norlevik.hdms.app.network.request.store;

import com.norlevik.hdms.app.model.course.CourseResultResponse;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

/**
 * Searches store courses by keyword with a GET to the courseStore endpoint, sending param "search"
 * and the keyword under "key". Paging, ordering and a mobile filter are added as well. The handler
 * parses the reply as CourseResultResponse and passes the listener a NetResult, with SUCCESS_CODE
 * and the object or ERROR_CODE without it. GetStoreCourseListRequest uses the same URL with param
 * "list".
 */
public class GetStoreCourseListByKeyWordsRequest extends HttpRequest {
    static final String url = "/m/ajax/courseStore.cobo";

    private String orderBy;
    private int page;
    /**
     * Holds the keyword, which is sent under "key" because "param" carries the literal "search".
     */
    private String param;
    private IFeedBack feedBack;
    /**
     * 1 sends mobileable "true" and 0 sends "false"; any other value leaves the filter out.
     */
    private int mobilePosition;

    public GetStoreCourseListByKeyWordsRequest(int page, String param, int mobilePosition, String orderBy, IFeedBack feedBack) {
        this.page = page;
        this.param = param;
        this.mobilePosition = mobilePosition;
        this.orderBy = orderBy;
        this.feedBack = feedBack;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return new CompleteObjectBlock() {
            @Override
            public void complete(Object object) {
                NetResult<Object> netResult=new NetResult<Object>(NetResult.SUCCESS_CODE);
                netResult.setObject(object);
                // The listener is called without a null check, so feedBack must be non-null before
                // any response arrives.
                feedBack.feedBack(netResult);
            }
            @Override
            public Class getParseClazz() {
                return CourseResultResponse.class;
            }
            @Override
            public void error(int statusCode, Header[] headers, String responseString) {
                NetResult<Object> netResult=new NetResult<Object>(NetResult.ERROR_CODE);
                feedBack.feedBack(netResult);
            }
        };
    }


    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("param", "search");
        params.put("key", param);

        // A negative page leaves the parameter out: -1 sends no page, while 0 sends "0".
        if (page>=0)
            params.put("page", String.valueOf(page));
        // orderby is put even when null or empty, unlike in GetStoreCourseListRequest.
        params.put("orderby", orderBy);
        if (mobilePosition == 1) {
            params.put("mobileable", "true");
        }else if (mobilePosition == 0){
            params.put("mobileable", "false");
        }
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
