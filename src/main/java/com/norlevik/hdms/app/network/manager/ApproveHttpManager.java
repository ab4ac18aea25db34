/*
 * Sends a course-release approval request and hands the response back on the Android main thread.
 * Both overloads build the same request; they differ only in whether a finalRange value is passed
 * along. They also share the same response handling. The raw result object is reparsed as a
 * JSONObject and logged, and the status is then set to success or error depending on whether that
 * parse worked. The caller's IFeedBack receives the NetResult instance produced by the network
 * handler.
 */
package com.norlevik.hdms.app.network.manager;

import android.os.Handler;
import android.os.Looper;

import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.approval.ApprovalReleaseCourseRequest;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

public class ApproveHttpManager {


    /**
     * Releases without a final range. The request constructor takes permissionEids first and then
     * base_eid and eid, which is a different order from this method's parameters.
     */
    public void releaseApproveCourse(String base_eid, String eid, ArrayList<String> permissionEids, boolean isDept, final IFeedBack feedBack){
        new ApprovalReleaseCourseRequest(permissionEids, base_eid, eid, isDept).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    // The object is reparsed from its toString() text. A null object, or text that
                    // is not a JSON object, throws here and ends in the catch, which leaves the
                    // raw object in place and marks the result ERROR_CODE.
                    JSONObject object = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(object);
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

    /**
     * Same flow as the overload above, with finalRange passed as the request constructor's last
     * argument.
     */
    public void releaseApproveCourse(String base_eid, String eid, ArrayList<String> permissionEids, boolean isDept, int finalRange, final IFeedBack feedBack){
        new ApprovalReleaseCourseRequest(permissionEids, base_eid, eid, isDept, finalRange).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject object = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(object);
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
