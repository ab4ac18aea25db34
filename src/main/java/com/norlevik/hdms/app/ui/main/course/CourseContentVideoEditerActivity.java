/*
 * Lets the user attach one video to a course node: they record or pick a file, it is uploaded to
 * cloud storage with the Qiniu upload SDK, and the server is then asked to save it on the node,
 * after which it is transcoded. On start, loadData either polls the progress of a multi-video
 * merge request or loads an existing node, and maps the server's status onto an upload state.
 * setUploadVideoState turns each state constant into the right visible views and assigns
 * bottomTextViewTag, which bottomAction later reads to decide what the bottom button does. An
 * upload runs uptokenRequest, then willUpload to build the manager, then upload; on success
 * uploadComplete deletes any replaced file and saves the node. The shared isCancelled flag is
 * polled by the SDK's cancellation signal, and back() sends title or masterMins edits to the
 * server before finishing.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.engine.Glide4Engine;
import com.norlevik.hdms.app.ui.main.course.model.SyntheticVideoCourse;
import com.norlevik.hdms.app.ui.main.live.LiveStreamingActivity;
import com.norlevik.hdms.app.ui.widget.CircleTextProgressbar;
import com.norlevik.hdms.app.ui.widget.course.NodeInfoLayout;
import com.norlevik.hdms.app.util.FileSizeUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.SaveUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;
import com.norlevik.hdms.app.ui.main.course.constant.UploadVideoState;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.util.List;
import java.util.Locale;

import me.bzcoder.mediapicker.SmartMediaPicker;
import me.bzcoder.mediapicker.config.MediaPickerEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers as the NodeInfoLayout listener so that title and master-minutes edits land on the
 * loaded node; all other screen state lives in the fields below.
 */
public class CourseContentVideoEditerActivity extends BaseActivity implements NodeInfoLayout.OnNodeInfoLayoutListener{

    /**
     * Intent extra keys read once in initView; MasterSet is read as an int defaulting to 0, and
     * the others are strings that may be absent.
     */
    public static final String Intent_CourseContentVideoEditerActivity_NodeEid = "Intent_CourseContentVideoEditerActivity_NodeEid";
    public static final String Intent_CourseContentVideoEditerActivity_CourseEid = "Intent_CourseContentVideoEditerActivity_CourseEid";
    public static final String Intent_CourseContentVideoEditerActivity_Name = "Intent_CourseContentVideoEditerActivity_Name";
    public static final String Intent_CourseContentVideoEditerActivity_MasterSet = "Intent_CourseContentVideoEditerActivity_MasterSet";
    public static final String Intent_CourseContentVideoEditerActivity_VodRequestEid = "Intent_CourseContentVideoEditerActivity_VodRequestEid";

    /**
     * Built by willUpload for each new or resumed upload and set to null by delete(); upload()
     * does nothing while it is null.
     */
    private UploadManager uploadManager;
    /**
     * token and curKey come from the upload-token response, and tag 100 and bottomResumeAction
     * reuse them unchanged instead of requesting new ones.
     */
    private String token;
    private String curKey;
    /**
     * Key of the file being replaced; replace() copies curKey here and uploadComplete deletes that
     * file from the server once the new upload succeeds.
     */
    private String preKey;
    private Bitmap imageBitmap;
    /**
     * Local path of the recorded or picked video, set in onActivityResult; upload() needs it to be
     * non-null.
     */
    private String videoPath;
    /**
     * Server-side playback URL used by play(), filled by loadData or by the saved node after an
     * upload.
     */
    private String uploadedVideoUrl;
    /**
     * Record id sent by refreshVideoTranscodState; while it is null, that refresh sends nothing.
     */
    private String videoRecordEid;

    /**
     * Loaded node; title and master-minutes edits are written into it and sent by back().
     */
    private CourseNode node;
    private String nodeEid;
    private String courseEid;
    private String name;
    private int masterSet;

    private RelativeLayout pickVideoView;
    private RelativeLayout uploadView;
    private RelativeLayout iconView;
    private ImageView icon;
    private View iconCoverView;
    private ImageView playIcon;
    private CircleTextProgressbar progressbar;
    private TextView tipsTextView;
    private TextView bottomTextView;
    private LinearLayout bottomLayout;

    private TextView bottomPickTextView;
    private TextView bottomResumeTextView;
    private RelativeLayout desLayout;
    private TextView lengthTextView;
    private NodeInfoLayout nodeInfoLayout;

    /**
     * 上传视频状态
     * 0 : 选择视频
     * 1 : 正在上传
     * 2 : 中断继传
     * 3 : 上传失败
     * 4 : 正在转码
     * 5 : 转码失败
     * 6 : 上传成功
     * 7 : 等待合成
     * 8 : 正在合成
     */
    private int uploadVideoState;
    /**
     * Read by the upload's cancellation signal while the put runs; cleared before each upload
     * starts, and set by back() and by a successful delete().
     */
    private boolean isCancelled = false;
    /**
     * Action code for bottomTextView, assigned in setUploadVideoState: 100 resumes the upload, 102
     * refreshes transcoding, 103 replaces the video, 104 leaves the screen, and 105 refreshes the
     * merge progress.
     */
    private int bottomTextViewTag;
    /**
     * Time of the last accepted refresh, shared by both refresh methods, so a single 3-second
     * window covers them together.
     */
    private long lastRefreshTime= 0;
    /**
     * When present, the screen tracks a merge request instead of loading a node.
     */
    private String vodRequestEid;

    /**
     * Set only by the NodeInfoLayout callbacks; back() saves the node only when this is true.
     */
    private boolean nodeHasChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView reads views that bindView finds, so bindView must have run before this call
        // returns.
        super.onCreate(savedInstanceState);
        setTitle("添加视频");
        initView();
    }

    @Override
    protected void bindView() {

        // Finds every view the other methods touch and wires each click to its action; replace is
        // reachable both from its own button and from bottom tag 103.
        pickVideoView = findViewById(R.id.course_content_video_editer_pick_view);
        uploadView = findViewById(R.id.course_content_video_editer_upload_view);

        iconView = findViewById(R.id.course_content_video_editer_icon_view);
        icon = findViewById(R.id.course_content_video_editer_icon);
        iconCoverView = findViewById(R.id.course_content_video_editer_icon_cover_view);
        playIcon = findViewById(R.id.course_content_video_editer_play_icon);
        progressbar = findViewById(R.id.course_content_video_editer_progress_bar);
        tipsTextView = findViewById(R.id.course_content_video_editer_tips_textview);
        bottomTextView = findViewById(R.id.course_content_video_editer_bottom_textview);
        bottomLayout = findViewById(R.id.course_content_video_editer_bottom_layout);
        bottomPickTextView = findViewById(R.id.course_content_video_editer_bottom_pick_textview);
        bottomResumeTextView = findViewById(R.id.course_content_video_editer_bottom_resume_textview);

        desLayout = findViewById(R.id.course_content_video_editer_des_layout);
        lengthTextView = findViewById(R.id.course_content_video_editer_length_textview);
        nodeInfoLayout = findViewById(R.id.course_content_video_editer_node_info_layout);

        findViewById(R.id.course_content_video_editer_record_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordVideo();
            }
        });
        findViewById(R.id.course_content_video_editer_content_video_editer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickVideo();
            }
        });
        findViewById(R.id.course_content_video_editer_play_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomAction();
            }
        });
        bottomPickTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomPickAction();
            }
        });
        bottomResumeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomResumeAction();
            }
        });
        findViewById(R.id.course_content_video_editer_replace_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replace();
            }
        });

    }

    @Override
    protected void initView() {
        // Any of these extras may be missing; a null or empty id makes loadData skip the matching
        // request.
        nodeEid = getIntent().getStringExtra(Intent_CourseContentVideoEditerActivity_NodeEid);
        courseEid = getIntent().getStringExtra(Intent_CourseContentVideoEditerActivity_CourseEid);
        name = getIntent().getStringExtra(Intent_CourseContentVideoEditerActivity_Name );
        masterSet = getIntent().getIntExtra(Intent_CourseContentVideoEditerActivity_MasterSet, 0);
        vodRequestEid = getIntent().getStringExtra(Intent_CourseContentVideoEditerActivity_VodRequestEid);

        // Keeps the preview at 16:9 of the screen width; for example, 1080 pixels wide gives
        // 1080/16*9 = 607.5, which is cast down to 607.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels/16.0*9.0);
        iconView.setLayoutParams(layoutParams);
        // Drawable alpha runs from 0 to 255, so 80 leaves the cover mostly transparent over the
        // preview.
        iconCoverView.getBackground().setAlpha(80);

        ViewUtil.setInputButtonState(bottomTextView, true);

        ViewUtil.setInputButtonState(bottomPickTextView, true);
        ViewUtil.setInputButtonState(bottomResumeTextView, true);

        // upload() feeds this bar string values from 0 to 100.
        progressbar.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        progressbar.setProgressLineWidth(3);
        progressbar.setProgressColor(getResources().getColor(R.color.white));
        progressbar.setOutLineWidth(3);
        progressbar.setOutLineColor(getResources().getColor(R.color._989898));

        // Edits then arrive through onTitleChanged and onMasterMinsChanged.
        nodeInfoLayout.setOnNodeInfoLayoutListener(this);

        super.initView();
    }

    @Override
    protected void loadData() {
        super.loadData();


        // A merge request id takes priority over a node id; with neither, no request is made and
        // the views keep their layout defaults.
        if (vodRequestEid!=null&&vodRequestEid.length()>0){
            startProgressDialog();
            ApiManager.getInstance().getLiveRecordCourseProgress(vodRequestEid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    if (netResult.isSuccess()){
                        SyntheticVideoCourse object = (SyntheticVideoCourse) netResult.getObject();
                        if (object.getStatus()==0){

                            // Merge status 0, 1, 2 and 9 map to Waiting, Synthetic, Uploading and
                            // Success; any other value leaves the current state unchanged.
                            switch (object.getVodRequest().getVod_status()){
                                case 0:
                                    //等待合成
                                    setUploadVideoState(UploadVideoState.Waiting);
                                    break;
                                case 1:
                                    //正在合成
                                    setUploadVideoState(UploadVideoState.Synthetic);
                                    break;
                                case 2:
                                    setUploadVideoState(UploadVideoState.Uploading);
                                    break;
                                case 9:
                                    //上传成功
                                    setUploadVideoState(UploadVideoState.Success);
                                    break;
                                    default:
                                        break;
                            }
                            // Only non-empty values replace the URL and the preview, so an empty
                            // field keeps what is already shown.
                            if (!object.getVodRequest().getVideoRecord().getUrl().isEmpty()) {
                                uploadedVideoUrl = object.getVodRequest().getVideoRecord().getUrl();
                            }
                            if (!object.getVodRequest().getVideoRecord().getImage().isEmpty()) {
                                ImageLoaderUtil.sx_displayImage(object.getVodRequest().getVideoRecord().getImage(), icon);
                            }
                        }
                    }else {
                        ToastUtil.showNetErrorShortToast();
                    }
                }
            });
        }else {
            if (nodeEid!=null&&nodeEid.length()>0){
                startProgressDialog();
                ApiManager.getInstance().getNodeDetail(nodeEid, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();
                        if (checkNetWork(netResult)){
                            // node must be assigned before showEditorView, which reads its title
                            // and master minutes.
                            node = (CourseNode) netResult.getObject();

                            lengthTextView.setText(String.format(Locale.CHINA, "内容时长：%s", Utils.phaseSecond(node.getContentMins())));
                            ImageLoaderUtil.sx_displayImage(node.getVideoRecord().getImage(), icon);
                            showEditorView();
                            uploadedVideoUrl = node.getVideoRecord().getUrl();
                            videoRecordEid = node.getVideoRecord().getEid();
                            // Record status -1, 0 and 1 become UploadFail, Transcoding and
                            // Success; any other value keeps the editor view without applying a
                            // state.
                            switch (node.getVideoRecord().getStatus()){
                                case -1:
                                    setUploadVideoState(UploadVideoState.UploadFail);
                                    break;
                                case 0:
                                    setUploadVideoState(UploadVideoState.Transcoding);
                                    break;
                                case 1:
                                    setUploadVideoState(UploadVideoState.Success);
                                    break;
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Switches from the picker to the upload view and fills NodeInfoLayout from node; callers must
     * have set node first, or this throws.
     */
    private void showEditorView(){

        pickVideoView.setVisibility(View.GONE);
        uploadView.setVisibility(View.VISIBLE);

        nodeInfoLayout.setTitle(node.getTitle());
        nodeInfoLayout.setMasterMins(node.getMasterMins());
        nodeInfoLayout.setMasterSet(masterSet);
    }


    /**
     * Opens the recorder in record-only mode; the recorded file path comes back in
     * onActivityResult under RequestCode_LiveStreamingActivity.
     */
    private void recordVideo(){
        Intent intent = new Intent(this, LiveStreamingActivity.class);
        intent.putExtra("Intent_LiveStreamingActive_OnlyRecord", true);
        intent.putExtra("Intent_LiveStreamingActive_StreamUrl","rtmp://pc534bd04.live.126.net/live/STREAM_ID_PLACEHOLDER?wsSecret=WS_SECRET_PLACEHOLDER&wsTime=1572830079");
        startActivityForResult(intent, LiveStreamingActivity.RequestCode_LiveStreamingActivity);
    }

    /**
     * Allows exactly one video and no images, with a maximum length of 10 * 3600 * 1000 =
     * 36,000,000 in the picker's unit; the chosen path returns through the non-recording branch of
     * onActivityResult.
     */
    private void pickVideo(){
        SmartMediaPicker.builder(this).withMaxImageSelectable(0).withMaxVideoSelectable(1)
                .withMaxVideoLength(10 * 3600 * 1000).withMaxVideoSize(2024).
                withImageEngine(new Glide4Engine()).
                withMediaPickerType(MediaPickerEnum.PHOTO_PICKER).
                build().
                show();
    }

    /**
     * Plays only the server-side URL, never the local file, so playback works only after loadData
     * or a saved node has supplied one.
     */
    private void play(){
        if (uploadedVideoUrl!=null){
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("Intent_VideoPlayActivity_Url", uploadedVideoUrl);
            startActivity(intent);
        }else {
            ToastUtil.showShortToast("错误：未找到上传后视频");
        }
    }

    /**
     * Dispatches on the tag left by the last setUploadVideoState call; tag 100 calls upload()
     * directly with the existing manager, token and key, and clears the cancel flag first so the
     * signal does not abort the new put.
     */
    private void bottomAction(){
        switch (bottomTextViewTag){
            case 100:
                isCancelled = false;
                upload();
                break;
            case 102:
                refreshVideoTranscodState();
                break;
            case 103:
                replace();
                break;
            case 104:
                back();
                break;
            case 105:
                refreshVideoSyntheticState();
                break;
                default:
                    break;
        }
    }
    /**
     * Only switches back to the picker views; uploadVideoState, preKey and curKey stay as they
     * were.
     */
    private void bottomPickAction(){
        pickVideoView.setVisibility(View.VISIBLE);
        uploadView.setVisibility(View.GONE);
    }
    /**
     * Reached from the UploadFail layout; it builds a fresh manager through willUpload but keeps
     * the existing token and key.
     */
    private void bottomResumeAction(){
        isCancelled = false;
        willUpload();
    }

    /**
     * The old key is kept in preKey so that the file is deleted only after a new upload succeeds,
     * not when replace is pressed.
     */
    private void replace(){
        setUploadVideoState(UploadVideoState.Idle);
        preKey = curKey;
    }

    /**
     * Stores the state and shows the matching layout; each handled state shows either
     * pickVideoView or uploadView, and only Success shows the play icon, description and node
     * info. An unknown value is still stored but changes no view.
     */
    public void setUploadVideoState(int uploadStateValue){
        uploadVideoState = uploadStateValue;
        switch (uploadStateValue){
            case UploadVideoState.Idle:
                pickVideoView.setVisibility(View.VISIBLE);
                uploadView.setVisibility(View.GONE);

                desLayout.setVisibility(View.GONE);
                nodeInfoLayout.setVisibility(View.GONE);
                break;
            case UploadVideoState.Uploading:
                pickVideoView.setVisibility(View.GONE);
                uploadView.setVisibility(View.VISIBLE);

                // No bottom button is shown here, so the user cannot act until the SDK completes
                // or back() cancels the upload.
                progressbar.setVisibility(View.VISIBLE);
                tipsTextView.setText("视频正在上传中，请勿息屏或退至后台！");
                tipsTextView.setTextColor(getResources().getColor(R.color._FF4949));
                playIcon.setVisibility(View.GONE);
                bottomTextView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);

                desLayout.setVisibility(View.GONE);
                nodeInfoLayout.setVisibility(View.GONE);
                break;
            case UploadVideoState.BreakOff:
                pickVideoView.setVisibility(View.GONE);
                uploadView.setVisibility(View.VISIBLE);

                progressbar.setVisibility(View.GONE);
                tipsTextView.setText("视频传输中断，请点击续传！");
                tipsTextView.setTextColor(getResources().getColor(R.color._FF4949));
                bottomTextView.setVisibility(View.VISIBLE);
                bottomTextView.setText("续传");
                // Tag 100 makes bottomAction resume through upload() with the current manager.
                bottomTextViewTag = 100;
                playIcon.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);

                desLayout.setVisibility(View.GONE);
                nodeInfoLayout.setVisibility(View.GONE);
                break;
            case UploadVideoState.UploadFail:
                pickVideoView.setVisibility(View.GONE);
                uploadView.setVisibility(View.VISIBLE);

                progressbar.setVisibility(View.GONE);
                tipsTextView.setText("视频上传失败！");
                tipsTextView.setTextColor(getResources().getColor(R.color._FF4949));
                bottomTextView.setVisibility(View.GONE);
                // UploadFail shows the two-button bottom layout, pick again or resume, instead of
                // the single button.
                bottomLayout.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);

                desLayout.setVisibility(View.GONE);
                nodeInfoLayout.setVisibility(View.GONE);
                break;
            case UploadVideoState.Transcoding:
                pickVideoView.setVisibility(View.GONE);
                uploadView.setVisibility(View.VISIBLE);

                progressbar.setVisibility(View.GONE);
                tipsTextView.setText("视频正在转码，请稍后刷新查看！");
                tipsTextView.setTextColor(getResources().getColor(R.color._FF4949));
                bottomTextView.setVisibility(View.VISIBLE);
                bottomTextView.setText("刷新");
                // Tag 102 polls the transcoding status of videoRecordEid.
                bottomTextViewTag = 102;
                playIcon.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);

                desLayout.setVisibility(View.GONE);
                nodeInfoLayout.setVisibility(View.GONE);
                break;
            case UploadVideoState.TranscodFail:
                pickVideoView.setVisibility(View.GONE);
                uploadView.setVisibility(View.VISIBLE);

                progressbar.setVisibility(View.GONE);
                tipsTextView.setText("视频转码失败！");
                tipsTextView.setTextColor(getResources().getColor(R.color._FF4949));
                bottomTextView.setVisibility(View.VISIBLE);
                bottomTextView.setText("重新上传");
                // Tag 103 goes through replace(), so the failed file's key is kept for later
                // deletion.
                bottomTextViewTag = 103;
                playIcon.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);

                desLayout.setVisibility(View.GONE);
                nodeInfoLayout.setVisibility(View.GONE);
                break;
            case UploadVideoState.Success:
                pickVideoView.setVisibility(View.GONE);
                uploadView.setVisibility(View.VISIBLE);

                progressbar.setVisibility(View.GONE);
                tipsTextView.setText("视频上传成功！");
                tipsTextView.setTextColor(getResources().getColor(R.color._4BB148));
                bottomTextView.setVisibility(View.VISIBLE);
                bottomTextView.setText("确定");
                // Tag 104 leaves through back(), which also saves any node edits.
                bottomTextViewTag = 104;
                playIcon.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);

                desLayout.setVisibility(View.VISIBLE);
                nodeInfoLayout.setVisibility(View.VISIBLE);
                break;
            case UploadVideoState.Waiting:
                pickVideoView.setVisibility(View.GONE);
                uploadView.setVisibility(View.VISIBLE);

                progressbar.setVisibility(View.GONE);
                tipsTextView.setText("选择的多个视频，等待处理，过程较长，请稍后刷新查看！");
                tipsTextView.setTextColor(getResources().getColor(R.color._FF4949));
                bottomTextView.setVisibility(View.VISIBLE);
                bottomTextView.setText("刷新");
                // Waiting and Synthetic share tag 105 because both only poll the merge request.
                bottomTextViewTag = 105;
                playIcon.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);

                desLayout.setVisibility(View.GONE);
                nodeInfoLayout.setVisibility(View.GONE);
                break;
            case UploadVideoState.Synthetic:
                //正在合成
                pickVideoView.setVisibility(View.GONE);
                uploadView.setVisibility(View.VISIBLE);

                progressbar.setVisibility(View.GONE);
                tipsTextView.setText("多个视频正在合成中，请稍后刷新查看！");
                tipsTextView.setTextColor(getResources().getColor(R.color._FF4949));
                bottomTextView.setVisibility(View.VISIBLE);
                bottomTextView.setText("刷新");
                bottomTextViewTag = 105;
                playIcon.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);

                desLayout.setVisibility(View.GONE);
                nodeInfoLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Deletes the given uploaded file on the server. On success it resets the screen to picking
     * and cancels any upload, unless the node save has already moved the screen on, and drops the
     * saved data for this node.
     */
    private void delete(String fileKey){
        startProgressDialog();
        ApiManager.getInstance().deleteQNVideo(fileKey, nodeEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()){

                    if (uploadVideoState != UploadVideoState.Transcoding && uploadVideoState != UploadVideoState.TranscodFail){
                        setUploadVideoState(UploadVideoState.Idle);
                        isCancelled = true;
                    }
                    // With the manager gone, upload() skips its work until willUpload builds a new
                    // one.
                    uploadManager = null;

                    SaveUtil.removeData(CourseContentVideoEditerActivity.this, nodeEid);
                }
            }
        });
    }

    /**
     * Rejects clicks within 3000 ms of the last accepted refresh: if the last one was at 10,000
     * ms, a click at 12,500 gives 2,500 < 3,000 and is refused without moving the window.
     */
    private void refreshVideoTranscodState(){
        if(System.currentTimeMillis()-lastRefreshTime<3000){
            ToastUtil.showShortToast("请三秒钟之后再尝试");
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        // Without a record id nothing is requested, but the timestamp has already been updated.
        if (videoRecordEid!=null){
            startProgressDialog();
            ApiManager.getInstance().refreshVideo(videoRecordEid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    // status stays empty if the response is not the expected JSON, and that case
                    // shows the network error toast.
                    String status = "";
                    try {
                        JSONObject jsonObject = (JSONObject) netResult.getObject();
                        JSONObject  statusJSONObject=jsonObject.getJSONObject("videoRecord");
                        status = statusJSONObject.getString("status");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    //  1 : 上传成功   0 : 正在转码
                    if (status.equalsIgnoreCase("1")){
                        setUploadVideoState(UploadVideoState.Success);
                    }else if (status.equalsIgnoreCase("0")){
                        setUploadVideoState(UploadVideoState.Transcoding);
                    }else if (status.isEmpty()){
                        ToastUtil.showNetErrorShortToast();
                    }
                }
            });
        }
    }

    /**
     * Uses the same 3-second gate as the transcoding refresh and the same status mapping as
     * loadData's merge branch, but does not update the URL or the preview.
     */
    private void refreshVideoSyntheticState(){
        if(System.currentTimeMillis()-lastRefreshTime<3000){
            ToastUtil.showShortToast("请三秒钟之后再尝试");
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        if (vodRequestEid!=null){
            startProgressDialog();
            ApiManager.getInstance().getLiveRecordCourseProgress(vodRequestEid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    if (netResult.isSuccess()){
                        SyntheticVideoCourse object = (SyntheticVideoCourse) netResult.getObject();
                        if (object.getStatus()==0){
                            switch (object.getVodRequest().getVod_status()) {
                                case 0:
                                    //等待合成
                                    setUploadVideoState(UploadVideoState.Waiting);
                                    break;
                                case 1:
                                    //正在合成
                                    setUploadVideoState(UploadVideoState.Synthetic);
                                    break;
                                case 2:
                                    setUploadVideoState(UploadVideoState.Uploading);
                                    break;
                                case 9:
                                    //上传成功
                                    setUploadVideoState(UploadVideoState.Success);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }else {
                        ToastUtil.showNetErrorShortToast();
                    }
                }
            });
        }
    }

    /**
     * Shows the upload view before the token arrives, then requests a token for a name built from
     * the current millisecond count plus .mp4, for example 1234567.mp4; the response supplies the
     * key actually used.
     */
    private void uptokenRequest(){
        pickVideoView.setVisibility(View.GONE);
        uploadView.setVisibility(View.VISIBLE);

        String fileFullName = String.valueOf(System.currentTimeMillis())+".mp4";
        startProgressDialog();
        ApiManager.getInstance().getCourseUploadToken(fileFullName, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()){

                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    try {
                        // A missing field is only logged; a missing token later makes upload()
                        // show its token error.
                        token = jsonObject.getString("uptoken");
                        curKey = jsonObject.getString("key");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    willUpload();

                }else {
                    // A token failure goes straight to UploadFail so that the pick and resume
                    // buttons appear.
                    setUploadVideoState(UploadVideoState.UploadFail);
                    ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * Builds a manager with a chunk recorder and starts upload(); both a fresh upload and the
     * resume button come through here.
     */
    private void willUpload() {
        String RecorderDirPath = "/storage/emulated/0/Download";
        FileRecorder fileRecorder = null;
        try {
            // The temp file is created only to learn the system temp directory and is deleted at
            // once; its parent holds the chunk records. If this fails, fileRecorder stays null and
            // the default path still goes to the key generator.
            File file = File.createTempFile("cobo_video", ".tmp");
            Log.d("qiniu", file.getAbsolutePath().toString());
            RecorderDirPath = file.getParent();
            file.delete();
            fileRecorder = new FileRecorder(RecorderDirPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        KeyGenerator keyGenerator = StrUtils.getKeyGen(RecorderDirPath);

        // With these values, files over 1 MB (1,048,576 bytes) are sent in 512 KB chunks, so a 3
        // MB file takes six chunks.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分块上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时，单位秒
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时，单位秒
                .recorder(fileRecorder, keyGenerator)   // recorder分片上传时，已上传片记录器
                .zone(FixedZone.zone0)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();

        uploadManager = new UploadManager(config);
        upload();
    }
    /**
     * Requires a token, a manager and videoPath; a null manager or path silently skips the upload,
     * while a null token shows an error.
     */
    private void upload() {
        if (token!=null){

            if (uploadManager!=null&&videoPath!=null){

                setUploadVideoState(UploadVideoState.Uploading);
                progressbar.setProgress(String.valueOf(0));
                // Keeps the screen on during the put, matching the tip shown in Uploading; the
                // completion handler clears the flag whatever the result.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                uploadManager.put(videoPath, curKey, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {

                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                Log.e("info", info.toString());
                                if (info.isOK()) {
                                    uploadComplete();
                                } else {
                                    setUploadVideoState(UploadVideoState.UploadFail);
                                }

                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                            }
                        }, new UploadOptions(null, null, false,
                                new UpProgressHandler() {
                                    @Override
                                    public void progress(String key, double percent) {
                                        if (progressbar != null) {
                                            // percent runs from 0 to 1; exactly 1 is shown as
                                            // "100", otherwise a value such as 0.42 becomes 42.0
                                            // before StrUtils.formatString.
                                            if (percent == 1) {
                                                progressbar.setProgress(String.valueOf(100));
                                            } else {
                                                progressbar.setProgress(StrUtils.formatString(percent * 100));
                                            }
                                        }
                                    }
                                }, new UpCancellationSignal(){
                            @Override
                            public boolean isCancelled() {
                                // Polled by the SDK during the upload; setting it true from back()
                                // or a successful delete() stops the put.
                                return isCancelled;
                            }
                        }));
            }

        }else {
            ToastUtil.showErrorLongToast("数据错误：token为空");
        }

    }

    /**
     * Deleting the replaced file and saving the node are two independent requests; delete() checks
     * the state so it does not undo the Transcoding state that the save sets.
     */
    private void uploadComplete(){
        progressbar.setProgress(StrUtils.formatString(100.0));
        if (preKey!=null&&preKey.length()>0){
            this.delete(preKey);
        }
            
        createNodeRequest();
    }

    /**
     * Asks the server to attach the uploaded video to the node; the returned eid replaces nodeEid,
     * so back() and delete() use the saved node's id afterwards.
     */
    private void createNodeRequest(){
        startProgressDialog();
        ApiManager.getInstance().saveVideoOrAudio(courseEid, nodeEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()){

                    CourseNode savedNode = (CourseNode)netResult.getObject();
                    if (savedNode!=null){
                        nodeEid = savedNode.getEid();
                        uploadedVideoUrl = savedNode.getVideoRecord().getUrl();
                        videoRecordEid = savedNode.getVideoRecord().getEid();
                        lengthTextView.setText(String.format(Locale.CHINA, "内容时长：%s", Utils.phaseSecond(savedNode.getContentMins())));

                        // A successful save always moves to Transcoding, after which the user
                        // polls with the refresh button (tag 102).
                        setUploadVideoState(UploadVideoState.Transcoding);
                    }else {
                        // A null node or a failed request lands in TranscodFail, whose button (tag
                        // 103) starts a replacement.
                        setUploadVideoState(UploadVideoState.TranscodFail);
                    }
                }else {
                    String errorMessage = netResult.getErrorMessage();
                    if (errorMessage!=null){
                        ToastUtil.showErrorShortToast(errorMessage);
                    }
                    setUploadVideoState(UploadVideoState.TranscodFail);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            // recordVideo() starts LiveStreamingActivity with this request code. Any other code is
            // treated as a media picker result.
            if (requestCode == LiveStreamingActivity.RequestCode_LiveStreamingActivity){
                videoPath = data.getStringExtra("Intent_LiveStreamingActive_RecordPath");
                if (videoPath!=null){
                    imageBitmap = SmartMediaPicker.getVideoPhoto(videoPath);
                    if (imageBitmap != null) {
                        icon.setImageBitmap(imageBitmap);
                    }

                    // Recordings over 2.0 GB are not uploaded; the alert tells the user where the
                    // file is instead, and the storage root in the path is shown as the
                    // internal-storage label for display only.
                    double size = FileSizeUtil.getFileOrFilesSize(videoPath, FileSizeUtil.SIZETYPE_GB);
                    if (size > 2.0) {
                        if (videoPath.contains("/storage/emulated/0")) {
                            videoPath = videoPath.replace("/storage/emulated/0", "内部存储");
                        }

                        showAlert(this, "录制的视频超过2G，请在以下路径中找到该录制视频，编辑之后再上传。路径：" + videoPath);
                        return;
                    }

                    Log.e(TAG+"-videoPath: ",videoPath);

                    // Cleared before a new upload so that a cancel left over from earlier does not
                    // abort it.
                    isCancelled = false;
                    uptokenRequest();
                }
            }else{
                // Only the first selected path is used, matching the picker's one-video limit.
                List<String> mSelectPath = SmartMediaPicker.getResultData(this,requestCode,resultCode,data);
                if(mSelectPath!=null && mSelectPath.size()>0){
                    imageBitmap = SmartMediaPicker.getVideoPhoto(mSelectPath.get(0));
                    videoPath = mSelectPath.get(0);
                    if (imageBitmap != null) {
                        icon.setImageBitmap(imageBitmap);
                    }
                    isCancelled = false;
                    uptokenRequest();
                }else{
                    ToastUtil.showLongToast("NO DATA");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back goes through back() so that pending node edits are saved and any upload is
        // cancelled before finishing.
        back();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button takes the same path as the hardware back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                back();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Cancels any running upload first; if node edits exist, it saves them and finishes once the
     * request returns, whether or not it succeeded.
     */
    private void back(){
        isCancelled = true;
        if (nodeEid!=null&&nodeHasChanged){
            startProgressDialog();
            ApiManager.getInstance().saveNode(nodeEid, node, "", new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    checkNetWork(netResult);

                    finish();
                }
            });
        }else {
            finish();
        }
    }

    @Override
    public void onTitleChanged(String title) {
        // Edits count only once a node has been loaded; any made before that are dropped.
        if (nodeEid!=null){
            if (node!=null){
                node.setTitle(title);
                nodeHasChanged = true;
            }
        }
    }

    @Override
    public void onMasterMinsChanged(String masterMins) {
        if (nodeEid!=null){
            if (node!=null){
                try {
                    // Non-numeric text such as "12a" or an empty string throws here, leaving node
                    // and the changed flag as they were.
                    node.setMasterMins(Integer.valueOf(masterMins));
                    nodeHasChanged = true;
                }catch (Exception exception){
                    exception.printStackTrace();
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_content_video_editer_layout;
    }


}
