/*
 * Loads the forum entries linked to a training eid with a GET to the forum endpoint. Unlike most
 * requests here, it supplies its own response handler. The handler wraps the returned list in a
 * NetResult, a success result carrying the list or an error result with no object. It passes that
 * result to the IFeedBack given at construction.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.model.Forum;
import com.norlevik.hdms.app.network.CompleteArrayBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Map;

public class GetTrainDiscussListRequest extends HttpRequest {

    static final String url = "/m/ajax/forum.cobo";

    private String eid;
    /**
     * Receives each NetResult built by the handler below; only the two-argument constructor sets
     * it.
     */
    private IFeedBack feedBack;

    public GetTrainDiscussListRequest(String eid){
        this.eid = eid;
    }

    public GetTrainDiscussListRequest(String eid, IFeedBack feedBack){
        this.eid = eid;
        this.feedBack = feedBack;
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
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("eid", eid);
        // The param and clazz values are fixed and sent with every request alongside eid, which is
        // the only value that varies.
        params.put("param", "linked");
        params.put("clazz", "com.norlevik.hdms.tms.plan.Assignable");
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return new CompleteArrayBlock() {
            @Override
            public void complete(List list) {
                // On success the list handed to complete is stored unchanged as the result object
                // under SUCCESS_CODE.
                NetResult<List<Forum>> result = new NetResult<>(NetResult.SUCCESS_CODE);
                result.setObject(list);
                feedBack.feedBack(result);
            }

            @Override
            public Class getParseClazz() {
                // Forum.class is the class this handler reports for parsing, and the list passed
                // to complete is published as a List<Forum>.
                return Forum.class;
            }

            @Override
            public void error(int statusCode, Header[] headers, String responseString) {
                // An error yields an ERROR_CODE result with no object; the status code, headers
                // and response body are not passed on.
                NetResult<List<Forum>> result = new NetResult<>(NetResult.ERROR_CODE);
                feedBack.feedBack(result);
            }
        };
    }
}
