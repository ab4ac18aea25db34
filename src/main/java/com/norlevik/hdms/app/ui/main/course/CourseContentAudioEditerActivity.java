/*
 * Adds or shows one audio node of a course. With a node eid in the intent, loadData fetches that
 * node and showNode fills the upload panel; otherwise the pick panel waits for a recording. A
 * returned recording path starts a chain of asynchronous steps: get an upload token and key, put
 * the file with the Qiniu UploadManager, then ask the server to save the node. On success,
 * showNode displays the saved node. Each step shows the failure text in the tips view if it fails,
 * and the inherited nodeEid and node fields carry the current node across the chain.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.main.audio.AudioRecorderActivity;
import com.norlevik.hdms.app.ui.widget.course.NodeInfoLayout;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 添加音频: records an audio with the recorder screen, uploads it with a token from the server and
 * saves it as a course node, in the way the video editor does for videos. Title and mastery edits
 * of the node are saved when the screen is left.
 */
public class CourseContentAudioEditerActivity extends CourseContentNodeActivity {

    /**
     * Matched in onActivityResult to tell the recorder's result apart from others.
     */
    private static final int RequestCode_Record = 102;

    private View pickView;
    private View uploadView;
    private TextView tipsTextView;
    private TextView lengthTextView;
    private NodeInfoLayout nodeInfoLayout;

    private String courseEid;
    /**
     * Read from the intent, defaulting to 0, and only ever handed to the info layout.
     */
    private int masterSet;
    /**
     * Path of the latest recording. It is set from the recorder's result and read by upload.
     */
    private String audioPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加音频");
        initView();
    }

    @Override
    protected void bindView() {
        pickView = findViewById(R.id.course_content_audio_editer_pick_view);
        uploadView = findViewById(R.id.course_content_audio_editer_upload_view);
        tipsTextView = findViewById(R.id.course_content_audio_editer_tips_textview);
        lengthTextView = findViewById(R.id.course_content_audio_editer_length_textview);
        nodeInfoLayout = findViewById(R.id.course_content_audio_editer_node_info_layout);
        View.OnClickListener record = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record and replace buttons share this listener, so replacing just records
                // anew and runs the same upload chain.
                startActivityForResult(new Intent(CourseContentAudioEditerActivity.this, AudioRecorderActivity.class), RequestCode_Record);
            }
        };
        findViewById(R.id.course_content_audio_editer_record_textview).setOnClickListener(record);
        findViewById(R.id.course_content_audio_editer_replace_textview).setOnClickListener(record);
    }

    @Override
    protected void initView() {
        nodeEid = getIntent().getStringExtra("Intent_CourseContentAudioEditerActivity_NodeEid");
        courseEid = getIntent().getStringExtra("Intent_CourseContentAudioEditerActivity_CourseEid");
        masterSet = getIntent().getIntExtra("Intent_CourseContentAudioEditerActivity_MasterSet", 0);
        nodeInfoLayout.setOnNodeInfoLayoutListener(this);
        // The extras are read before super.initView, so the base setup runs with nodeEid already
        // in place.
        super.initView();
    }

    @Override
    protected void loadData() {
        // A new node has no eid yet, so there is nothing to fetch and the pick panel stays as laid
        // out.
        if (nodeEid == null || nodeEid.length() == 0) return;
        startProgressDialog();
        ApiManager.getInstance().getNodeDetail(nodeEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (checkNetWork(netResult)) {
                    showNode((CourseNode) netResult.getObject());
                }
            }
        });
    }

    private void showNode(CourseNode courseNode) {
        node = courseNode;
        // Takes the eid from the server's node, so after a first save a later replace passes that
        // eid to saveVideoOrAudio.
        nodeEid = node.getEid();
        pickView.setVisibility(View.GONE);
        uploadView.setVisibility(View.VISIBLE);
        tipsTextView.setText("上传成功");
        // The value from getContentMins goes through Utils.phaseSecond and fills the %s.
        // Locale.CHINA fixes the formatting locale.
        lengthTextView.setText(String.format(Locale.CHINA, "内容时长：%s", Utils.phaseSecond(node.getContentMins())));
        nodeInfoLayout.setTitle(node.getTitle());
        nodeInfoLayout.setMasterMins(node.getMasterMins());
        nodeInfoLayout.setMasterSet(masterSet);
    }

    /**
     * Gets a token and key for the file, named by the current time, then uploads it.
     */
    private void uptokenRequest() {
        // Switches to the upload panel before the request, so the progress text is visible while
        // the token is fetched.
        pickView.setVisibility(View.GONE);
        uploadView.setVisibility(View.VISIBLE);
        tipsTextView.setText("正在上传");
        startProgressDialog();
        // The name is the current millisecond time plus .mp3; a time of 1234567 gives 1234567.mp3.
        // The reply supplies the token and key used by upload.
        ApiManager.getInstance().getCourseUploadToken(System.currentTimeMillis() + ".mp3", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    try {
                        JSONObject jsonObject = (JSONObject) netResult.getObject();
                        // If either field is missing, a JSONException is thrown and the chain ends
                        // with the failure text.
                        upload(jsonObject.getString("uptoken"), jsonObject.getString("key"));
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

    private void upload(String token, String key) {
        // Puts the recorded file under the server-given key. The null last argument passes no
        // upload options.
        new UploadManager().put(audioPath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // The node is saved only after a successful upload. A failed upload stops here
                    // with the failure text and makes no server call.
                    createNodeRequest();
                } else {
                    tipsTextView.setText("上传失败");
                }
            }
        }, null);
    }

    private void createNodeRequest() {
        startProgressDialog();
        // Sends the current nodeEid: null or empty for a new node, or the shown node's eid after a
        // load or an earlier save.
        ApiManager.getInstance().saveVideoOrAudio(courseEid, nodeEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // Success alone is not enough; the object must be a CourseNode, since showNode
                // reads its fields.
                if (netResult.isSuccess() && netResult.getObject() instanceof CourseNode) {
                    showNode((CourseNode) netResult.getObject());
                } else {
                    // The toast is skipped when no message came back, but the failure text is set
                    // in every failing case.
                    if (netResult.getErrorMessage() != null) {
                        ToastUtil.showErrorShortToast(netResult.getErrorMessage());
                    }
                    tipsTextView.setText("上传失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recorder, a different request code or missing data leaves the screen
        // unchanged.
        if (requestCode == RequestCode_Record && resultCode == Activity.RESULT_OK && data != null) {
            audioPath = data.getStringExtra(AudioRecorderActivity.Intent_AudioRecorderActivity_RecordPath);
            // Uploads only when the recorder returned a path.
            if (audioPath != null) {
                uptokenRequest();
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_content_audio_editer_layout;
    }
}
