/*
 * Requests the list of easy courses for a status value and delivers it as a List<EasyCourse> on
 * the main thread. The response must be a JSON object whose "list" array fastjson binds element by
 * element. Any failure, including a missing "list" key, leaves the raw object in the result and
 * marks it ERROR_CODE.
 */
package com.norlevik.hdms.app.network.manager;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.easycourse.EasyCourse;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.easycourse.GetEasyCourseListRequest;

import java.util.List;

import org.json.JSONObject;

public class EasyCourseHttpManager {

    public void getEasyCourseList(int status, final  IFeedBack feedBack){
        new GetEasyCourseListRequest(status).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    List<EasyCourse> courseList = JSON.parseArray(jsonObject.getJSONArray("list").toString(),EasyCourse.class);

                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(courseList);
                } catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                // The callback is posted to the main looper so UI code can use the list directly.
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
