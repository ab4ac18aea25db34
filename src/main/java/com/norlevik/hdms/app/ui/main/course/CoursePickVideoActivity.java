/*
 * Lets the user pick one video, uploads it and records it on a course; each step is started from
 * the previous step's callback. A tap on the pick text opens SmartMediaPicker. onActivityResult
 * keeps the first chosen path, shows a frame from it and calls uptokenRequest, which asks the
 * server for an upload key and token. upload sends the file under that key with the Qiniu
 * UploadManager, and only a successful upload leads to saveVideo. videoPath and curKey carry state
 * between these callbacks, and tipsTextView shows the status at each point where the chain stops.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.engine.Glide4Engine;
import com.norlevik.hdms.app.ui.main.course.event.CourseEidEvent;
import com.norlevik.hdms.app.ui.main.course.event.CourseVideoUrlEvent;
import com.norlevik.hdms.app.ui.main.course.model.CourseVideoRecord;
import com.norlevik.hdms.app.ui.main.uploadCourse.network.SaveVideoRequest;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import me.bzcoder.mediapicker.SmartMediaPicker;
import me.bzcoder.mediapicker.config.MediaPickerEnum;

/**
 * Picks the video of a video course, uploads it with a token from the server and saves it to the
 * course; the course manage screen learns the (possibly new) course eid and the video URL through
 * CourseEidEvent and CourseVideoUrlEvent.
 */
public class CoursePickVideoActivity extends BaseActivity {

    private ImageView icon;
    private TextView tipsTextView;

    /**
     * Course eid from the intent, possibly null; it is passed to SaveVideoRequest and used as the
     * fallback when the save answer carries no eid.
     */
    private String eid;
    private String videoPath;
    /**
     * Storage key handed out with the upload token. It is set before upload runs, because upload
     * sends the file under it and saveVideo uses it when the answer has no url.
     */
    private String curKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("Intent_CoursePickVideoActivity_Name");
        setTitle(name == null ? "选择视频" : name);
        initView();
    }

    @Override
    protected void bindView() {
        icon = findViewById(R.id.course_pick_video_icon);
        tipsTextView = findViewById(R.id.course_pick_video_tips_textview);
        findViewById(R.id.course_pick_video_pick_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker allows zero images and one video; the length limit is the product 10
                // * 3600 * 1000, which is 36,000,000.
                SmartMediaPicker.builder(CoursePickVideoActivity.this).withMaxImageSelectable(0).withMaxVideoSelectable(1)
                        .withMaxVideoLength(10 * 3600 * 1000).withMaxVideoSize(2024)
                        .withImageEngine(new Glide4Engine())
                        .withMediaPickerType(MediaPickerEnum.PHOTO_PICKER)
                        .build()
                        .show();
            }
        });
    }

    @Override
    protected void initView() {
        eid = getIntent().getStringExtra("Intent_CoursePickVideoActivity_Eid");
        CourseVideoRecord videoRecord = (CourseVideoRecord) getIntent().getSerializableExtra("Intent_CoursePickVideoActivity_VideoRecord");
        // With no earlier record, the icon and tip keep their layout defaults. Otherwise status 1
        // and 0 each pick a tip, and any other value, for example -1, shows the failure tip.
        if (videoRecord != null) {
            ImageLoaderUtil.sx_displayImage(videoRecord.getImage(), icon);
            tipsTextView.setText(videoRecord.getStatus() == 1 ? "已上传" : videoRecord.getStatus() == 0 ? "正在转码" : "上传失败");
        }
    }

    private void uptokenRequest() {
        tipsTextView.setText("正在上传");
        startProgressDialog();
        // The requested file name is the current time in milliseconds followed by .mp4, for
        // example 123456789.mp4.
        ApiManager.getInstance().getCourseUploadToken(System.currentTimeMillis() + ".mp4", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // Both key and uptoken must be present. A missing one raises JSONException and
                // ends at the failure tip without starting an upload.
                if (netResult.isSuccess()) {
                    try {
                        JSONObject jsonObject = (JSONObject) netResult.getObject();
                        // curKey is stored before upload is called, since the upload and the later
                        // save both read it.
                        curKey = jsonObject.getString("key");
                        upload(jsonObject.getString("uptoken"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tipsTextView.setText("上传失败");
                    }
                } else {
                    tipsTextView.setText("上传失败");
                    ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                }
            }
        });
    }

    private void upload(String token) {
        // The final null passes no upload options, so the upload manager's defaults apply.
        new UploadManager().put(videoPath, curKey, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only an OK response moves on to saveVideo. Otherwise the picked frame stays
                // shown with the failure tip, and picking again restarts the whole chain.
                if (info.isOK()) {
                    saveVideo();
                } else {
                    tipsTextView.setText("上传失败");
                }
            }
        }, null);
    }

    /**
     * A course saved here for the first time gets its eid from the answer; the video URL falls
     * back to the uploaded key when the answer names none.
     */
    private void saveVideo() {
        startProgressDialog();
        new SaveVideoRequest(eid).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The view updates and finish are moved onto the UI thread, whatever thread
                // delivers the answer.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (!netResult.isSuccess()) {
                            tipsTextView.setText("上传失败");
                            ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                            return;
                        }
                        JSONObject object = (JSONObject) netResult.getObject();
                        String newEid = object.optString("eid", eid);
                        // CourseEidEvent is posted before CourseVideoUrlEvent, and both are posted
                        // before the screen closes.
                        EventBus.getDefault().post(new CourseEidEvent(newEid));
                        EventBus.getDefault().post(new CourseVideoUrlEvent(object.optString("url", curKey)));
                        // The result carries no data; the caller learns the eid and the URL only
                        // through the two events.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent does nothing, so no upload starts.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<String> selected = SmartMediaPicker.getResultData(this, requestCode, resultCode, data);
            if (selected != null && selected.size() > 0) {
                videoPath = selected.get(0);
                // The frame is only a preview. When none can be read, the icon keeps its previous
                // image and the upload still goes ahead.
                Bitmap bitmap = SmartMediaPicker.getVideoPhoto(videoPath);
                if (bitmap != null) {
                    icon.setImageBitmap(bitmap);
                }
                uptokenRequest();
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_pick_video_layout;
    }
}
