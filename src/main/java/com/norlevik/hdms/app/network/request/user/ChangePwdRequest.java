/*
 * Builds a POST that saves a new password under action save_pass, sending the new password twice
 * along with the old one. It uses the same Self endpoint as the profile view and save requests,
 * which differ only in their action value.
 */
package com.norlevik.hdms.app.network.request.user;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ChangePwdRequest extends HttpRequest {
    static final String url = "/m/org/Self/BO.cobo";

    private String pass;
    private String pass2;
    private String oldpass;

    public ChangePwdRequest(String pass, String pass2, String oldpass) {
        this.pass = pass;
        this.pass2 = pass2;
        this.oldpass = oldpass;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // All three are put without any emptiness check, and pass and pass2 are not compared here.
        params.put("pass",pass);
        params.put("pass2",pass2);
        params.put("oldpass",oldpass);
        params.put("action","save_pass");
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> params) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
