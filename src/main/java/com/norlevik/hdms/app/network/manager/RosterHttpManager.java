/*
 * Handles roster course download, quitting an offline roster with its record, replaying saved quit
 * records, and applying for a course that needs approval. The quit path shares the local
 * RecordDaoImpl store. When quitOffLineRosterRequest gets status 0, it saves a Record.
 * syncQuitOffLineRosterRequest later resends a Record and deletes it by eid once status 1 comes
 * back. The download and apply methods parse to a model and post to the main thread, like the
 * other managers.
 */
package com.norlevik.hdms.app.network.manager;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.db.RecordDaoImpl;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.course.Record;
import com.norlevik.hdms.app.model.store.CourseWare;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.coursecenter.ApplyNeedApprovalCenterRequest;
import com.norlevik.hdms.app.network.request.onlinecourse.DownLoadRosterRequest;
import com.norlevik.hdms.app.network.request.onlinecourse.QuitOffLineRosterRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RosterHttpManager {

    public void downloadCourse(String eid, final IFeedBack feedBack){
        new DownLoadRosterRequest(eid).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    // The whole response binds to TaskDetail. The nested "record" object, when
                    // present, is also kept as its raw JSON text through setRecordJson.
                    TaskDetail detail = JSON.parseObject(jsonObject.toString(), TaskDetail.class);
                    if(jsonObject.has("record")) {
                        // A failure reading "record", such as a value that is not an object, is
                        // caught here. The detail is then still returned as a success, just
                        // without the record text.
                        try {
                            String record = jsonObject.getJSONObject("record").toString();
                            detail.setRecordJson(record);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(detail);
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


    public void quitOffLineRosterRequest(final String roster, final String recordJson, final String time, final IFeedBack feedBack){
        new QuitOffLineRosterRequest(roster, recordJson, time).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Only status codes 1 and 0 are acted on, and any other status passes through
                // unchanged. For 1, the "msg" string replaces the object and the status becomes
                // SUCCESS_CODE. A missing msg leaves a null object.
                if (netResult.getStatusCode() == 1) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(msg);
                } else if(netResult.getStatusCode() == 0){
                    // keep the record locally so it can be synced later
                    Record record = new Record();
                    record.setTime(time);
                    record.setRecordJson(recordJson);
                    record.setRosterEid(roster);
                    // The eid is the current time in milliseconds as text, so two saves within the
                    // same millisecond get the same eid.
                    record.setEid(String.valueOf(System.currentTimeMillis()));
                    // The record is stored before the callback is posted, so it is already saved
                    // when the caller hears of the result.
                    RecordDaoImpl.getInstance().createOrUpdate(record);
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

    /**
     * Resends a stored Record using its roster eid, record JSON and time. On status 1 the record
     * is deleted from the local store by its eid; on any other status it stays there for another
     * attempt.
     */
    public void syncQuitOffLineRosterRequest(final Record record, final IFeedBack feedBack){
        new QuitOffLineRosterRequest(record.getRosterEid(), record.getRecordJson(), record.getTime()).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.getStatusCode() == 1) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(msg);
                    RecordDaoImpl.getInstance().deleteByEid(record.getEid());
                }
                // Unlike the other methods, this calls the callback directly on the thread that
                // delivered the response instead of posting to the main looper. UI work inside it
                // needs its own hand-off to the main thread.
                feedBack.feedBack(netResult);
            }
        }));
    }


    public void applyNeedApprovalCenterRequest(String courseEid, final IFeedBack feedBack){
        new ApplyNeedApprovalCenterRequest(courseEid).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    // The whole response object binds to CourseWare; a parse failure marks the
                    // result ERROR_CODE with the raw object kept.
                    CourseWare courseWare = JSON.parseObject(jsonObject.toString(), CourseWare.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(courseWare);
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
