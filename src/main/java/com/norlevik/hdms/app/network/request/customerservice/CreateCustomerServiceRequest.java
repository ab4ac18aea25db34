/*
 * Submits a customer service question with a POST to the maintenance BO endpoint using
 * action=save. It carries the category id, the description and the image names joined into one
 * string, and supplies no response handler.
 */
package com.norlevik.hdms.app.network.request.customerservice;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.List;
import java.util.Map;

/**
 * 客服中心
 * 提交客服问题
 */
public class CreateCustomerServiceRequest extends HttpRequest {

    private static final String url = "/m/service/Maintenance/BO.cobo";

    private long id;
    private String des;
    /**
     * 图片名，以分号连接后提交
     */
    private List<String> mList;

    public CreateCustomerServiceRequest(long id, String des, List<String> mList) {

        this.id = id;
        this.des = des;
        this.mList = mList;
    }


    @Override
    protected String toHttpMethod() {
        return "POST";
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
        map.put("action", "save");
        // The long id is sent as text, so 7 becomes "7".
        map.put("service.sort_id", String.valueOf(id));
        map.put("service.description", des);
        // A null list leaves the image key out, while an empty list still sends it with "". Each
        // name gets a trailing semicolon, so ["a.jpg", "b.jpg"] yields "a.jpg;b.jpg;".
        if (null != mList) {
            String imgNames = "";
            for (String img : mList) {
                imgNames += img + ";";
            }
            map.put("uploadRscFile(IMAGE)", imgNames);
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {

        return null;

    }
}
