/*
 * Submits a rating of a customer service item with a GET to the evaluate service endpoint using
 * action=save. It sends eid and three integer ratings, rateOnQuality, rateOnTime and rateOnAtt,
 * and returns no response handler.
 */
package com.norlevik.hdms.app.network.request.customerservice;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 客服中心提交评分
 */
public class ScoreCustomerServiceRequest extends HttpRequest {

    private static final String url = "/m/service/EvaluateService/BO.cobo";

    private String eid;
    private int rateOnQuality;
    private int rateOnTime;
    private int rateOnAtt;

    public ScoreCustomerServiceRequest(String eid, int rateOnQuality, int rateOnTime, int rateOnAtt) {

        this.eid = eid;
        this.rateOnQuality = rateOnQuality;
        this.rateOnTime = rateOnTime;
        this.rateOnAtt = rateOnAtt;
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
        // No range check is made on the ratings. Each is converted to text as given, so 4 becomes
        // "4" and a negative value is sent unchanged.
        map.put("action", "save");
        map.put("eid", eid);
        map.put("rateOnQuality", String.valueOf(rateOnQuality));
        map.put("rateOnTime", String.valueOf(rateOnTime));
        map.put("rateOnAtt", String.valueOf(rateOnAtt));
    }

    @Override
    protected HttpResponse jsonResponseHandler() {

        return null;

    }
}
