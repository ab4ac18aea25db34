/*
 * Submits a sign-in for one phase of a training with a GET to the sign-in endpoint, action
 * register2. It carries the parent and phase ids plus two caller-supplied strings. The
 * constructor's argument order differs from the field order, with ephase_id coming second.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class TrainSign2Request extends HttpRequest{

    private String eparent_id;
    private String cor;
    private String location;
    private String ephase_id;

    public TrainSign2Request(String eparent_id, String ephase_id, String cor, String location){
        this.eparent_id = eparent_id;
        this.cor = cor;
        this.location = location;
        this.ephase_id = ephase_id;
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
        params.put("action", "register2");
        params.put("eparent_id", eparent_id);
        // cor is sent under param2 and location under term, so the query names differ from the
        // field names. All four values are put without null checks.
        params.put("param2", cor);
        params.put("term", location);
        params.put("ephase_id", ephase_id);
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
