/*
 * Retrieves the winners list for gifts under one eid and passes it to a caller's IFeedBack. It
 * uses the shared gift path with action winners and sends eid as eparent_id, by GET with no extra
 * headers. jsonResponseHandler returns a CompleteObjectBlock whose parse class is Winners; its
 * complete and error callbacks each build one NetResult and call feedBack once.
 */
package com.norlevik.hdms.app.network.request.train.shake;

import com.norlevik.hdms.app.model.train.shake.Winners;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

/**
 * 获取礼物中奖者名单
 */
public class GetTrainGiftWinnerListRequest extends HttpRequest {

    /**
     * Same path as the other gift requests, so changing it here alone would split this call from
     * them.
     */
    static final String url = "/m/tms/gift/Gift/BO.cobo";

    private IFeedBack feedBack;
    private String eid;

    public GetTrainGiftWinnerListRequest(IFeedBack feedBack, String eid) {
        this.feedBack = feedBack;
        this.eid = eid;
    }

    @Override
    protected String toRequestURL() {
        return url;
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
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "winners");
        params.put("eparent_id", eid);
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
                return Winners.class;
            }

            @Override
            public void error(int statusCode, Header[] headers, String responseString) {
                // Failure carries only ERROR_CODE, so a caller cannot tell one kind of failure
                // from another by the result alone.
                NetResult netResult = new NetResult(NetResult.ERROR_CODE);
                feedBack.feedBack(netResult);
            }
        };
    }

}
