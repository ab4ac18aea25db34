/*
 * Builds a GET to the password-recovery endpoint with action findPerson, sending the name and
 * username given at construction and, when non-empty, the site identifier. The notify, verify and
 * change_pass requests share this endpoint and differ only in their action value and parameters.
 */
package com.norlevik.hdms.app.network.request.user;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class FindPersonRequest extends HttpRequest {
    static final String url ="/m/org/FindPassword/BO.cobo";
    private String name;
    private String userName;
    /** 可选参数	所属站点外部标识 **/
    private String site;

    public FindPersonRequest(String name, String userName, String site) {
        this.name = name;
        this.userName = userName;
        this.site = site;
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
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("name",name);
        // The userName field goes out under the lowercase key username.
        params.put("username",userName);
        params.put("action","findPerson");

        // TextUtils.isEmpty treats both null and "" as empty, so either one leaves the site key
        // out entirely.
        if(!TextUtils.isEmpty(site)) {
            params.put("site",site);
        }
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
