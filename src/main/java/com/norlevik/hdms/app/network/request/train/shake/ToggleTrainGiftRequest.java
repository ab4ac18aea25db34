/*
 * Switches gifts on or off for one eid through the gift endpoint and reports the reply via
 * IFeedBack. The constructor fixes eid and a boolean flag; toHttpRequestParams sends action
 * enable, eid under its own key, and the flag as text. The handler parses the reply as Gifts, the
 * same class as the list call, and turns success or failure into a NetResult.
 */
package com.norlevik.hdms.app.network.request.train.shake;

import com.norlevik.hdms.app.model.train.shake.Gifts;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

/**
 * 开关礼物
 */
public class ToggleTrainGiftRequest extends HttpRequest {

    static final String url = "/m/tms/gift/Gift/BO.cobo";

    private IFeedBack feedBack;
    private String eid;
    /**
     * Fixed at construction; switching back means building a new request with the opposite value.
     */
    private boolean flag;

    public ToggleTrainGiftRequest(IFeedBack feedBack, String eid, boolean flag) {

        this.feedBack = feedBack;
        this.eid = eid;
        this.flag = flag;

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
        params.put("action", "enable");
        params.put("eid", eid);
        // The boolean becomes text: true is sent as "true" and false as "false", so the server
        // receives a string, not a number.
        params.put("flag", String.valueOf(flag));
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
                return Gifts.class;
            }

            @Override
            public void error(int statusCode, Header[] headers, String responseString) {
                NetResult netResult = new NetResult(NetResult.ERROR_CODE);
                feedBack.feedBack(netResult);
            }
        };
    }

}
