/*
 * Fetches plan details and applies for a certificate. Each JSON response is converted with
 * fastjson into an EPlan or a Certificate model, and the NetResult is delivered to the caller on
 * the main thread. getEPlanDetail is the only method here that checks the incoming status: on
 * ERROR_CODE it extracts a server message instead of parsing a model. On success both methods
 * replace the result's object with the parsed model, and both set ERROR_CODE when parsing throws.
 */
package com.norlevik.hdms.app.network.manager;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.eplan.Certificate;
import com.norlevik.hdms.app.model.eplan.EPlan;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.eplan.ApplyCertRequest;
import com.norlevik.hdms.app.network.request.eplan.EPlanDetailRequest;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EPlanHttpManager {

    public void getEPlanDetail(String eid, final IFeedBack feedBack) {
        new EPlanDetailRequest(eid).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Error responses are read as {"msgs":[{"msg":...}]}, and the first entry's text
                // becomes the error message. If that shape is absent, the JSONException is
                // swallowed and a null message is stored.
                if (netResult.getStatusCode() == NetResult.ERROR_CODE){
                    String msg = null;
                    try {
                        msg = ((JSONObject)netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(msg);
                } else {
                    try {
                        // The text must parse as a JSON object before it is bound to EPlan. If any
                        // step throws, a response that arrived without ERROR_CODE ends as
                        // ERROR_CODE with the raw object still in place.
                        JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                        Logger.json(netResult.getObject().toString());
                        EPlan courseDetail = JSON.parseObject(jsonObject.toString(), EPlan.class);
                        netResult.setStatusCode(NetResult.SUCCESS_CODE);
                        netResult.setObject(courseDetail);
                    } catch (Exception e) {
                        netResult.setStatusCode(NetResult.ERROR_CODE);
                        e.printStackTrace();
                    }
                }

                // The callback is posted to the main looper for both the error branch and the
                // success branch.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Applies for a certificate for the numeric eid and binds the whole response object to
     * Certificate; no wrapper key is unwrapped first. The incoming status is not checked, so only
     * parse success or failure decides the final status code.
     */
    public void applyCert(long eid, final IFeedBack feedBack) {
        new ApplyCertRequest(eid).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    Certificate certificate = JSON.parseObject(jsonObject.toString(), Certificate.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(certificate);
                } catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

}
