package com.norlevik.hdms.app.network.request.livestreaming;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.livestreaming.LiveLeaves;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Builds a POST that reports the chat room members who left the live phase eid, with the online count.
 */
public class UploadExitMembersRequest extends HttpRequest {
    static final String url = "/m/tms/plan/LivePhase/BO.cobo";
    private String eid;
    private String chatroomId;
    private int onlineCount;
    private LiveLeaves leaves;

    public UploadExitMembersRequest(String eid, String chatroomId, int onlineCount, LiveLeaves leaves) {
        this.eid = eid;
        this.chatroomId = chatroomId;
        this.onlineCount = onlineCount;
        this.leaves = leaves;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "uploadExitMembers");
        params.put("eid", this.eid);
        params.put("chatroomId", this.chatroomId);
        params.put("onlineCount", String.valueOf(this.onlineCount));
        params.put("param", JSON.toJSONString(this.leaves));
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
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
