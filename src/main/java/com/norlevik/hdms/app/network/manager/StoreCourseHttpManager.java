/*
 * Requests a free store course by its eid, turns the response into an OrderDetail, and delivers it
 * on the main thread. fastjson binds the whole response JSON object. If the result object is null
 * or its text is not a JSON object, parsing throws and the result is marked ERROR_CODE with the
 * raw object left in place.
 */
package com.norlevik.hdms.app.network.manager;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.store.GetFreeOneRequest;

import org.json.JSONObject;

public class StoreCourseHttpManager {

    public void getFreeStoreCourse(String courseEid, final IFeedBack feedBack){
        new GetFreeOneRequest(courseEid).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    OrderDetail detail = JSON.parseObject(jsonObject.toString(), OrderDetail.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(detail);
                } catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                // Posting to the main looper makes the caller's feedBack run on the UI thread,
                // whichever thread delivered the response.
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
