/*
 * Sends a GET to the sign-in endpoint with action set for one training eid and phase. The
 * constructor takes the eid, a numeric flag and the phase id. toHttpRequestParams converts both
 * numbers to strings.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class TrainQianDaoRequest extends HttpRequest{

    private String eid;
    private int flag;
    private long id;

    public TrainQianDaoRequest(String eid, int flag, long id){
        this.eid = eid;
        this.flag = flag;
        this.id = id;
    }

    private static final String url = "/m/tms/enrollment/Qiandao/BO.cobo";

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
        params.put("action", "set");
        params.put("eparent_id",eid);
        // The long phase id is sent as its decimal string; for example, 42 becomes "42".
        params.put("phase_id",String.valueOf(id));
        // The flag is inverted into text: 1 sends "false", and any other value, such as 0, sends
        // "true".
        params.put("flag",flag == 1 ? "false" : "true");
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
