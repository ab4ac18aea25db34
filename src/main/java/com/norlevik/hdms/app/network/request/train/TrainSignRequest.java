/*
 * Describes a sign-in call to the enrollment endpoint: the constructor stores five strings, and
 * toHttpRequestParams copies them into the parameter map with a fixed action of register. The
 * other overrides return the fixed path, GET as the method, null as the type, no headers and no
 * response handler.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 培训签到
 */
public class TrainSignRequest extends HttpRequest {

    private static final String url = "/m/tms/enrollment/Qiandao/BO.cobo";//定义请求连接

    private String eid;
    private String pwd;                 //签到密码
    private String cor;                 //坐标
    private String location;            //地点
    private String phaseId;

    public TrainSignRequest(String eid, String pwd, String cor, String location, String phaseId) {
        this.eid = eid;
        this.pwd = pwd;
        this.cor = cor;
        this.location = location;
        this.phaseId = phaseId;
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
        // Keys differ from the field names: eid goes out as eparent_id, pwd as param, cor as
        // param2, location as term and phaseId as ephase_id.
        params.put("action", "register");
        params.put("eparent_id", eid);
        params.put("param", pwd);
        params.put("param2", cor);
        params.put("term", location);
        params.put("ephase_id", phaseId);
    }


    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

}
