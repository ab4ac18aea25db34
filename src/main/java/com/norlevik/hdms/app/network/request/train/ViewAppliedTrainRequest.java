/*
 * Describes a request that asks the plan endpoint to view the trainings for one eid: only the
 * action and the eid are sent, by GET, with no headers and no response handler returned.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 查看已报名的培训
 */
public class ViewAppliedTrainRequest extends HttpRequest {

    private static final String url = "/m/tms/plan/RealPlan/BO.cobo";//定义请求连接

    private String eid;

    public ViewAppliedTrainRequest(String eid) {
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
        // Unlike the sign-in call, the stored value is sent under the key eid itself.
        params.put("action", "view");
        params.put("eid", eid);
    }


    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

}
