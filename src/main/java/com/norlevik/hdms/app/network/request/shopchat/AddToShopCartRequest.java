/*
 * Adds an item to the shopping cart by sending a GET with action "addToCart" and an eid to the
 * store endpoint. jsonResponseHandler returns a handler that parses the reply as ShopCart. It
 * passes a NetResult to the IFeedBack given at construction: SUCCESS_CODE and the object on
 * success, ERROR_CODE on failure.
 */
package com.norlevik.hdms.app.network.request.shopchat;

import com.norlevik.hdms.app.model.shopcart.ShopCart;
import com.norlevik.hdms.app.network.CompleteObjectBlock;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

public class AddToShopCartRequest extends HttpRequest{
    /**
     * The same URL serves the cart remove, batch remove and view requests and GetFreeOneRequest;
     * only the action parameter tells them apart.
     */
    static final String url = "/m/courseware/Store/BO.cobo";
    private String eid;
    private IFeedBack feedBack;

    public AddToShopCartRequest(String eid,IFeedBack feedBack){
        super();
        this.eid = eid;
        this.feedBack = feedBack;
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return new CompleteObjectBlock() {
            @Override
            public void complete(Object object) {
                // The result is built before the null check, so it is created even when no
                // listener will receive it.
                NetResult<Object> result=new NetResult<Object>(NetResult.SUCCESS_CODE);
                result.setObject(object);
                if (feedBack!=null){
                    feedBack.feedBack(result);
                }
            }

            @Override
            public Class getParseClazz() {
                return ShopCart.class;
            }

            @Override
            public void error(int statusCode, Header[] headers, String responseString) {
                // The status code and body are dropped, so the listener sees only ERROR_CODE.
                NetResult<Object> result=new NetResult<Object>(NetResult.ERROR_CODE);
                if (feedBack!=null){
                    feedBack.feedBack(result);
                }
            }
        };
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action","addToCart");
        params.put("eid",eid);

    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }

    /**
     * Leaves feedBack null, so the handler's results are not delivered to anyone.
     */
    public AddToShopCartRequest(String eid){
        super();
        this.eid = eid;
    }
}
