/*
 * Builds a POST to the weixinpc endpoint that asks for a code to be sent to a phone number. Its
 * action, agent and singleParam values match GetCodeRequest exactly. The only difference is the
 * constructor argument name.
 */
package com.norlevik.hdms.app.ui.login.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class GetAuthCodeRequest extends HttpRequest {

    static final String url = "/m/api/weixinpc.cobo";

    private String phoneNum;

    public GetAuthCodeRequest(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // The fixed action "sendcode" tells the shared endpoint which operation to run.
        params.put("action", "sendcode");
        params.put("agent", "app");
        // The phone number is sent under the generic key "singleParam" with no check, even when it
        // is null.
        params.put("singleParam", phoneNum);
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
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
