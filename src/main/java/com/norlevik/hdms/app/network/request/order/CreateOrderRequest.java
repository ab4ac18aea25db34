/*
 * Builds a GET request to the store endpoint whose whole query string is assembled in the URL,
 * with no map parameters.
 */
package com.norlevik.hdms.app.network.request.order;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class CreateOrderRequest extends HttpRequest {
    static final String url = "/m/courseware/Store/BO.cobo";

    private String courseStr;

    public CreateOrderRequest(String courseStr) {
        this.courseStr = courseStr;
    }

    @Override
    protected String toRequestURL() {
        // courseStr is appended with no separator or encoding here, so it should start with "&".
        // For example, "&ids=7" yields
        // "/m/courseware/Store/BO.cobo?flag=true&action=createOrder&ids=7".
        return url + "?flag=true&action=createOrder" + courseStr;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    /**
     * Left empty because every value already sits in the URL above.
     */
    @Override
    protected void toHttpRequestParams(Map<String, Object> param) {

    }
}
