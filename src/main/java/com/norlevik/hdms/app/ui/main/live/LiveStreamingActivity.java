/*
 * Runs one camera and microphone capture session that either pushes a live stream or records to an
 * MP4 file, and shows chat room messages over the preview as scrolling danmaku. onCreate reads the
 * stream URL, IM credentials, chat room id, stream id, host list and record flag from the Intent,
 * builds the lsMediaCapture instance and starts the preview. In live mode it also logs into IM,
 * enters the chat room, starts the online-count and heartbeat timers and registers the message
 * observer. Starting runs on a worker thread, and lsMediaCapture reports progress back through
 * handleMessage, which flips the streaming flags, re-enables the start button and reports the live
 * status to the backend. After a stop, the status update's response finishes the Activity, and in
 * record mode finish hands the file path back to the caller.
 */
package com.norlevik.hdms.app.ui.main.live;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.DirectDrawAttachment;
import com.norlevik.hdms.app.model.livestreaming.EvaAttachment;
import com.norlevik.hdms.app.model.livestreaming.ImagesAttachment;
import com.norlevik.hdms.app.model.livestreaming.LiveEndAttachment;
import com.norlevik.hdms.app.model.livestreaming.LiveUpdateLiveStatus;
import com.norlevik.hdms.app.model.livestreaming.ReplyAttachment;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.widget.danmuku.DanMuView;
import com.norlevik.hdms.app.ui.widget.danmuku.model.DanMuModel;
import com.norlevik.hdms.app.ui.widget.danmuku.model.utils.DimensionUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.netease.LSMediaCapture.Statistics;
import com.netease.LSMediaCapture.lsLogUtil;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements lsMessageHandler so capture events arrive in handleMessage; the
 * UncaughtExceptionHandler is installed as the process default in onCreate and passes every
 * exception on to the handler it replaced.
 */
public class LiveStreamingActivity extends BaseActivity implements View.OnClickListener, lsMessageHandler, Thread.UncaughtExceptionHandler {


    private ImageView startOrPause;
    private LinearLayout filterLayout;
    private TextView mFpsView;
    /**
     * Handler what-code for the camera statistics text; once handled, the handler posts it again
     * 2000 ms later, so the text keeps refreshing until the handler's messages are removed or the
     * capture object is gone.
     */
    private final int MSG_FPS = 1000;

    /**
     * Bound to live_start_btn; startOrPauseAction disables it, and only the start-finished (24)
     * and stop-finished (25) callbacks in handleMessage enable it again.
     */
    private ImageView startPauseResumeBtn;

    /**
     * Push URL from the Intent, passed unchanged to initLiveStream in startAV.
     */
    private String mliveStreamingURL = null;
    private lsMediaCapture.LiveStreamingPara mLiveStreamingPara;

    private AudioManager mAudioManager;

    private Toast mToast = null;

    /**
     * Static so it keeps the handler that was the default before any instance of this Activity
     * replaced it; onCreate fills it only while it is null, so a later instance does not chain to
     * an earlier one.
     */
    private static Thread.UncaughtExceptionHandler sDefaultHandler;

    // 聊天室相关
    private String mIMAccid = null;
    /**
     * IM login credentials used by loginIM, paired with mIMAccid.
     */
    private String mIMToken = null;
    /**
     * Chat room used for entering, fetching the online count and sending custom messages.
     */
    private String mChatroomId = null;
    /**
     * Stream id sent to the backend by quitLive, updateLiveStatus and the heartbeat.
     */
    private String mStreamEid = null;
    /**
     * Set only by the end-live choice in quitLive; the stop-finished callback sends status "9"
     * when it is true and "1" otherwise.
     */
    private Boolean endLiveNotDebug = false;
    /**
     * Cleared on every start click and set only by the non-debug start button, so a debug start
     * never sends status "2" from the start-finished callback.
     */
    private Boolean startLiveNotDebug = false;

    /**
     * True from a successful startAV until the stop-finished callback or onDestroy; it decides
     * between the start and pause/stop branches, background encoding in onPause/onResume and which
     * teardown path onDestroy takes.
     */
    private boolean m_liveStreamingOn = false;
    /**
     * Live-mode pause state, toggled only by the pause and resume dialogs in startOrPauseAction.
     */
    private boolean m_liveStreamingIsPause = false;

    /**
     * Result of initLiveStream; startAV returns it and onDestroy uses it to pick its last teardown
     * branch.
     */
    private boolean m_liveStreamingInitFinished = false;
    /**
     * Set by a back press, after which onPause stops switching the encoder to background mode.
     */
    private boolean m_tryToStopLivestreaming = false;
    /**
     * Set in onCreate once the preview is requested; onDestroy stops and destroys the preview only
     * when it is true.
     */
    private boolean m_startVideoCamera = false;

    private boolean mUseFilter;
    /**
     * Reused broadcast whose extra is 2 when torn down mid-stream and 1 in the other stop and
     * teardown paths.
     */
    private Intent mIntentLiveStreamingStopFinished = new Intent("LiveStreamingStopFinished");

    /**
     * Time of the last video-error toast, used with mLastAudioProcessErrorAlertTime to show each
     * kind at most once per 10 seconds.
     */
    private long mLastVideoProcessErrorAlertTime = 0;
    private long mLastAudioProcessErrorAlertTime = 0;

    private int mMaxZoomValue = 0;
    private int mCurrentZoomValue = 0;
    private float mLastDistance = -1;

    private float mCurrentDistance;
    private boolean mNeedWater = false;
    private boolean mNeedGraffiti = false;
    /**
     * Read from the Intent; when true the session records to MP4, dialogs use recording wording,
     * no chat room is joined and finish returns the file path.
     */
    private boolean onlyRecord = false;  //默认只是直播

    /**
     * Created in onCreate; onDestroy uninitializes it and sets it to null in its first two
     * teardown paths.
     */
    private lsMediaCapture mLSMediaCapture = null;
    private boolean mVideoCallback = false;
    private boolean mAudioCallback = false;

    /**
     * Reused broadcast that carries the latest encoder statistics as extras.
     */
    private Intent mNetInfoIntent = new Intent("com.netease.netInfo");
    /**
     * Created by staticsHandle on the thread running onCreate, so its messages and delayed finish
     * runnables run on the UI thread.
     */
    private Handler mHandler;
    private NetWorkInfoDialog netWorkInfoDialog;

    /**
     * Non-null while the start worker runs; startAction refuses to start a second one, and the
     * worker clears it when done.
     */
    private Thread mThread;
    private Thread mGraffitiThread;
    /**
     * Cleared by stopAV before it joins mGraffitiThread.
     */
    private boolean mGraffitiOn = false;

    private LinearLayout liveStreamModeView, liveStreamToolView;
    private ImageView liveStreamToolViewMode;
    private RelativeLayout liveStreamToolViewMode2, liveStreamLiveStatusBBg, onlineCountBBg;
    private TextView liveStreamToolViewMode2Text, onlineCount;
    private View liveStreamToolBackgroundView, configLayout;
    private DanMuView mDanMuContainerBroadcast;

    /**
     * Account ids whose chat messages get attachment-based danmaku text in parseDanmu.
     */
    private ArrayList<String> hosts;

    // 权限相关
    private final int WRITE_PERMISSION_REQ_CODE = 100;
    /**
     * True only when every requested permission is granted; startOrPauseAction will not start
     * without it.
     */
    private boolean bPermission = false;

    // Kept as one instance so that unregistering removes the same observer that was registered
    private final Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            receiveNewMsgs(messages);
        }
    };

    /**
     * Default publish settings; onCreate reads the stream type, format, QoS, filter, camera,
     * aspect and filter type from a fresh instance.
     */
    public static class PublishParam implements Serializable {
        lsMediaCapture.StreamType streamType = lsMediaCapture.StreamType.AV;
        lsMediaCapture.FormatType formatType = lsMediaCapture.FormatType.RTMP;
        String recordPath = "";
        lsMediaCapture.VideoQuality videoQuality = lsMediaCapture.VideoQuality.HIGH;
        boolean isScale_16x9 = false;
        boolean useFilter = true;
        VideoEffect.FilterType filterType = VideoEffect.FilterType.clean;
        boolean frontCamera = true;
        boolean watermark = false;
        boolean qosEnable = true;
        boolean graffitiOn = false;
        boolean uploadLog = true;
    }

    /**
     * Both the close button and the back key end up here: the backend is told about the quit
     * first, and its response opens the quit flow.
     */
    private void closeAction() {
        quitRequest();
    }

    /**
     * Debounce example: with an accepted click at t=5000 ms, a click at 5600 gives elapsed 600 and
     * is dropped without moving clickTime, while one at 6100 gives 1100 and is handled.
     */
    private void startOrPauseAction() {
        Log.e(TAG, "-- startOrPauseAction --");
        // 防连点
        long elapsed = System.currentTimeMillis() - clickTime;
        if (elapsed < 1000)
            return;
        clickTime = System.currentTimeMillis();
        // Reset here so only an explicit non-debug start choice can set it again.
        startLiveNotDebug = false;
        // Stays disabled until a start or stop finished callback arrives.
        startPauseResumeBtn.setClickable(false); // 防连点
        // Not streaming yet, so this click means start, which first needs permissions and a
        // confirmation.
        if (!m_liveStreamingOn) {
            if (bPermission) {
                if (onlyRecord) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("请确保内存充足，是否开始录制？")
                            .setPositiveButton("开始录制", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startAction();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("是否开始直播")
                            .setPositiveButton("开始直播", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Set before startAction so the start-finished callback sends
                                    // status "2"; the neutral debug button starts without it.
                                    startLiveNotDebug = true;
                                    startAction();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .setNeutralButton("调试直播", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startAction();
                                }
                            })
                            .show();
                }
            } else {
                Toast.makeText(getApplication(), "请先允许app所需要的权限", Toast.LENGTH_LONG).show();
                // Asks again for any denied permissions; bPermission becomes true here only if all
                // are already granted, otherwise the permission result callback sets it.
                bPermission = checkPublishPermission();
            }
        } else {
            // Already streaming: record mode can only stop, live mode toggles between pause and
            // resume.
            if (onlyRecord) {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("当前正在录制，是否确定退出")
                        .setPositiveButton("结束录制", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The stop-finished callback (25) then reports the status and
                                // finishes the Activity.
                                stopAV();
                                dismissProgressDialog();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else if (m_liveStreamingIsPause) {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否开始直播")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // 直播时未直播状态下点击了继续直播
                                m_liveStreamingIsPause = false;
                                // Resumes audio first, then video, then switches the icon back to
                                // pause and shows the live badge again.
                                mLSMediaCapture.resumeAudioLiveStream();
                                mLSMediaCapture.resumeVideoLiveStream();
                                startOrPause.setImageResource(R.drawable.live_pause);
                                liveStreamLiveStatusBBg.setVisibility(View.VISIBLE);
                                showToast("直播开始");
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                // 直播时直播状态下点击了暂停直播
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否暂停直播")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // 直播时直播状态下点击了暂停直播
                                m_liveStreamingIsPause = true;
                                // Pauses audio and video, shows the play icon and hides the live
                                // badge; m_liveStreamingOn stays true while paused.
                                mLSMediaCapture.pauseAudioLiveStream();
                                mLSMediaCapture.pauseVideoLiveStream();
                                startOrPause.setImageResource(R.drawable.live_play);
                                liveStreamLiveStatusBBg.setVisibility(View.GONE);
                                showToast("直播暂停");
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    }

    private void showFiliter() {
        Log.e(TAG, "-- showFiliter --");
        // The panel is hidden again by any ACTION_UP in onTouchEvent.
        filterLayout.setVisibility(View.VISIBLE);
    }

    private void switchAction() {
        Log.e(TAG, "-- switchAction --");
        switchCamera();
    }

    private void modeClick() {
        showMode();
    }

    private void modeClick2() {
        showMode();
    }

    private void showMode() {
        // Hidden again by changeFormat or by any ACTION_UP in onTouchEvent.
        liveStreamModeView.setVisibility(View.VISIBLE);
    }

    /**
     * 切换为超高画质
     */
    private void changeSuperHighMode() {
        // Audio-only streams have no video format, so the quality buttons do nothing for them.
        if (mLiveStreamingPara.getStreamType() != lsMediaCapture.StreamType.AUDIO) {
            // Index 0 maps to SUPER_HIGH in changeFormat; the other three buttons pass 1, 2 and 3.
            changeFormat(0);
        }
    }

    /**
     * 切换为超清画质
     */
    private void changeSuperMode() {
        if (mLiveStreamingPara.getStreamType() != lsMediaCapture.StreamType.AUDIO) {
            changeFormat(1);
        }
    }

    /**
     * 切换为高清画质
     */
    private void changeHighMode() {
        if (mLiveStreamingPara.getStreamType() != lsMediaCapture.StreamType.AUDIO) {
            changeFormat(2);
        }
    }

    /**
     * 切换为标清画质
     */
    private void changeMedioMode() {
        if (mLiveStreamingPara.getStreamType() != lsMediaCapture.StreamType.AUDIO) {
            changeFormat(3);
        }
    }

    /**
     * Selected means hidden: the first click moves from not selected to selected and hides all
     * danmaku, and the next click shows them again.
     */
    private void changeBarrage() {
        boolean isSelected = !liveStreamToolViewBarrageText.isSelected();
        liveStreamToolViewBarrageText.setSelected(isSelected);
        mDanMuContainerBroadcast.hideAllDanMuView(isSelected);
    }

    /**
     * The result of quitLive on the backend is ignored; the callback always dismisses the progress
     * dialog and goes on to quitLive.
     */
    private void quitRequest() {
        ApiManager.getInstance().quitLive(mStreamEid, true, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                quitLive();
            }
        });
    }

    /**
     * While streaming this asks for confirmation before stopping; otherwise it finishes at once.
     */
    private void quitLive() {
        Log.e(TAG, "-- closeAction --");
        if (m_liveStreamingOn) {
            // 如果正在直播，提醒用户
            if (onlyRecord) {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("当前正在录制，是否确定退出")
                        .setPositiveButton("结束录制", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                stopAV();
                                dismissProgressDialog();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("当前正在直播，是否确定退出")
                        .setPositiveButton("结束直播", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Order: stop the stream, post the end message to the chat room,
                                // then mark a real end so the stop-finished callback reports "9".
                                stopAV();
                                sendLiveEndMessage();  // 结束直播发送消息
                                endLiveNotDebug = true;
                                dismissProgressDialog();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .setNeutralButton("暂时离开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Leaving for now stops the stream without the end message, so the
                                // stop-finished callback reports "1" and then finishes.
                                dismissProgressDialog();
                                stopAV();
                            }
                        })
                        .show();
            }
        } else
        {
            dismissProgressDialog();
            finish();
        }
    }

    private void sendLiveEndMessage() {
        // Sent as a custom chat room message built from an empty string.
        LiveEndAttachment endAttachment = new LiveEndAttachment("");
        sendCustomMsg(endAttachment);
    }

    private void showNetworkInfoDialog(View anchor) {
        // Any open popup is dismissed first, so only one exists; the new one drops down below the
        // start/pause button.
        disMissNetworkInfoDialog();
        netWorkInfoDialog = new NetWorkInfoDialog(this);
        netWorkInfoDialog.showAsDropDown(startOrPause);
    }

    private void disMissNetworkInfoDialog() {
        // Dismisses only a showing popup, but always drops the reference.
        if (netWorkInfoDialog != null && netWorkInfoDialog.isShowing())
            netWorkInfoDialog.dismiss();
        netWorkInfoDialog = null;
    }

    /**
     * Reuses one Toast, so a new message replaces the visible text instead of queuing another
     * toast, and it can be called from capture callbacks on any thread.
     */
    private void showToast(final String text) {
        // runOnUiThread runs the action at once when called on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast == null)
                    mToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
                mToast.setText(text);
                mToast.show();
            }
        });
    }

    private void updateLiveState(final String status) {
        // Non-cancelable progress dialog; it is dismissed in the response callback whatever the
        // result.
        startProgressDialog("请稍后...", false);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ApiManager.getInstance()
                        .updateLiveStatus(mStreamEid, status, new IFeedBack() {
                            @Override
                            public void feedBack(NetResult result) {
                                dismissProgressDialog();
                                // Set by the stop-finished callback, so the response to a
                                // stop-time status update finishes the Activity even when the
                                // request fails.
                                if (liveHasFinish) {
                                    finish();
                                }
                                if (result.isSuccess()) {
                                    LiveUpdateLiveStatus object = (LiveUpdateLiveStatus) result.getObject();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    /**
     * A call while the start worker is still running only shows a toast and returns.
     */
    private void startAction() {
        if (mThread != null) {
            if (onlyRecord) {
                showToast("正在开启录制，请稍后。。。");
            } else {
                showToast("正在开启直播，请稍后。。。");
            }
            return;
        }
        // The start-finished callback (24) dismisses this dialog.
        startProgressDialog("初始化中...", true);
        mThread = new Thread() {
            @Override
            public void run() {
                // startAV runs on this worker thread; on failure a toast is posted to the main
                // thread and the Activity finishes 5000 ms later through mHandler.
                if (!startAV()) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onlyRecord) {
                                showToast("录制开启失败，正在退出当前界面。。。");
                            } else {
                                showToast("直播开启失败，请仔细检查推流地址, 正在退出当前界面。。。");
                            }

                        }
                    });
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 5000);
                }
                // Cleared on success and on failure, so a later start can create a new worker.
                mThread = null;
            }
        };
        mThread.start();
        // Live mode shows the pause icon at once; record mode changes its icon in startAV only
        // after a successful init.
        if (!onlyRecord) {
            startOrPause.setImageResource(R.drawable.live_pause);
        }
    }

    /**
     * Initializes the stream with mLiveStreamingPara and the push URL, starts it on success and
     * returns the init result; m_liveStreamingOn is set here before the start-finished callback
     * sets it again.
     */
    private boolean startAV() {
        Log.e(TAG, mliveStreamingURL);
        m_liveStreamingInitFinished = mLSMediaCapture.initLiveStream(mLiveStreamingPara, mliveStreamingURL);
        if (mLSMediaCapture != null && m_liveStreamingInitFinished) {
            mLSMediaCapture.startLiveStreaming();
            m_liveStreamingOn = true;
            if (onlyRecord) {
                // startAV runs on the worker thread, so the icon change is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startOrPause.setImageResource(R.drawable.live_record_press);
                    }
                });
            }
        }
        return m_liveStreamingInitFinished;
    }

    /**
     * Clears mGraffitiOn and waits for the graffiti thread to end before stopping the stream; the
     * join blocks the calling thread, which is the UI thread for the dialog buttons and onDestroy.
     */
    private void stopAV() {

        mGraffitiOn = false;
        if (mGraffitiThread != null) {
            try {
                mGraffitiThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mLSMediaCapture != null) {
            mLSMediaCapture.stopLiveStreaming();
        }
    }

    /************************************************************************/
    /* 切换摄像头                                                             */
    /************************************************************************/
    private void switchCamera() {
        if (mLSMediaCapture != null)
            mLSMediaCapture.switchCamera();
    }

    private void capture() {
        if (mLSMediaCapture != null)
            mLSMediaCapture.enableScreenShot();
    }

    /**
     * Types 0 to 3 map to SUPER_HIGH, SUPER, HIGH and MEDIUM; for example type 2 sets HIGH and
     * shows its label, and any other type changes nothing but still runs the view updates below
     * with an empty label.
     */
    private void changeFormat(int type) {
        String name = "";
        switch (type) {
            case 0:
                mLSMediaCapture.changeCaptureFormat(lsMediaCapture.VideoQuality.SUPER_HIGH, true);
                name = "超高";
                break;
            case 1:
                mLSMediaCapture.changeCaptureFormat(lsMediaCapture.VideoQuality.SUPER, true);
                name = "超清";
                break;
            case 2:
                mLSMediaCapture.changeCaptureFormat(lsMediaCapture.VideoQuality.HIGH, true);
                name = "高清";
                break;
            case 3:
                mLSMediaCapture.changeCaptureFormat(lsMediaCapture.VideoQuality.MEDIUM, true);
                name = "标清";
                break;
            default:
                break;
        }
        // Closes the quality panel and replaces the icon-only mode button with a text button that
        // shows the chosen quality.
        liveStreamModeView.setVisibility(View.GONE);
        liveStreamToolViewMode.setVisibility(View.GONE);
        liveStreamToolViewMode2.setVisibility(View.VISIBLE);
        liveStreamToolViewMode2Text.setText(name);
    }

    /**
     * While streaming, and unless a back press started the exit, the encoder is switched to
     * background mode for video or audio according to the stream type.
     */
    @Override
    protected void onPause() {
        Log.i(TAG, "Activity onPause");
        if (mLSMediaCapture != null && !m_tryToStopLivestreaming) {
            if (m_liveStreamingOn) {
                if (mLiveStreamingPara.getStreamType() != lsMediaCapture.StreamType.AUDIO)
                    mLSMediaCapture.backgroundVideoEncode();
                else
                    mLSMediaCapture.backgroundAudioEncode();
            }
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Set before closeAction so the onPause that follows skips background encoding.
        m_tryToStopLivestreaming = true;
        closeAction();
    }

    /**
     * Mirrors onPause and resumes the video or audio encoder when a stream is running.
     */
    @Override
    protected void onResume() {
        Log.i(TAG, "Activity onResume");
        super.onResume();
        if (mLSMediaCapture != null) {
            if (m_liveStreamingOn) {
                if (mLiveStreamingPara.getStreamType() != lsMediaCapture.StreamType.AUDIO)
                    mLSMediaCapture.resumeVideoEncode();
                else
                    mLSMediaCapture.resumeAudioEncode();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLSMediaCapture != null) {
            mLSMediaCapture.onConfigurationChanged();
        }
    }

    /**
     * Only logs and delegates to the handler captured in onCreate; when there was none, the
     * exception is not passed on.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("AAA", "uncaughtException   " + e);
        if (sDefaultHandler != null) {
            sDefaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * From Android M on, collects the storage, camera and microphone permissions, plus phone
     * numbers from Android O on, that are still denied; if any remain, it requests them in one
     * call and returns false. Below M it returns true without checking.
     */
    private boolean checkPublishPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedPermission = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //没有权限，需要请求动态权限
                deniedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                //没有权限，需要请求动态权限
                deniedPermission.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                //没有权限，需要请求动态权限
                deniedPermission.add(Manifest.permission.RECORD_AUDIO);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS)
                    != PackageManager.PERMISSION_GRANTED) {
                //没有权限，需要请求动态权限
                deniedPermission.add(Manifest.permission.READ_PHONE_NUMBERS);
            }
            // Example: with only RECORD_AUDIO denied the array holds that one entry, the request
            // goes out and the method returns false.
            if (deniedPermission.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        deniedPermission.toArray(new String[0]),
                        WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied permission leaves bPermission unchanged.
        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
            // An empty grantResults array skips the loop and still sets bPermission to true.
            for (int results : grantResults) {
                if (results != PackageManager.PERMISSION_GRANTED)
                    return;
            }
            bPermission = true;
        }
    }

    /**
     * Reads all session inputs from the Intent, builds the capture object and publish parameters,
     * starts the preview and, in live mode only, starts the chat room setup; the view fields used
     * below must already be bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBar = false;
        super.onCreate(savedInstanceState);
        setTitle("直播");
        // Captures the previous default handler once, before installing this Activity as the
        // default.
        if (sDefaultHandler == null)
            sDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Checks early, so the system permission dialog can appear before the user presses start.
        bPermission = checkPublishPermission();
        mliveStreamingURL = getIntent().getStringExtra(Intent_LiveStreamingActive_StreamUrl);
        mIMAccid = getIntent().getStringExtra(Intent_LiveStreamingActive_Accid);
        mIMToken = getIntent().getStringExtra(Intent_LiveStreamingActive_Token);
        mChatroomId = getIntent().getStringExtra(Intent_LiveStreamingActive_ChatroomId);
        mStreamEid = getIntent().getStringExtra(Intent_LiveStreamingActive_StreamEid);
        hosts = getIntent().getStringArrayListExtra(Intent_LiveStreamingActive_Hosts);
        // A missing extra defaults to live mode.
        onlyRecord = getIntent().getBooleanExtra(Intent_LiveStreamingActive_OnlyRecord, false);
        if (onlyRecord) {
            ToastUtil.showShortToast("请横向录制");
        } else {
            ToastUtil.showShortToast("请横向直播");
        }

        m_liveStreamingOn = false;

        m_startVideoCamera = true;

        // Capture setup: application context, this Activity as message handler, INFO logging and
        // log upload off.
        lsMediaCapture.LsMediaCapturePara captureParam = new lsMediaCapture.LsMediaCapturePara();
        captureParam.setContext(this.getApplicationContext());
        captureParam.setMessageHandler(this);
        captureParam.setLogLevel(lsLogUtil.LogLevel.INFO);
        captureParam.setUploadLog(false);
        mLSMediaCapture = new lsMediaCapture(captureParam);

        PublishParam param = new PublishParam();

        mLiveStreamingPara = new lsMediaCapture.LiveStreamingPara();
        mLiveStreamingPara.setStreamType(param.streamType);
        // Recording writes an MP4 whose file name is the current time in milliseconds, under a
        // fixed external storage directory; the online count badge is hidden because no chat room
        // is joined.
        if (onlyRecord) {
            mLiveStreamingPara.setFormatType(lsMediaCapture.FormatType.MP4);
            recordSavePath = "/storage/emulated/0/cobo/videos/" + System.currentTimeMillis() + ".mp4";
            mLiveStreamingPara.setRecordPath(recordSavePath);
            startOrPause.setImageResource(R.drawable.live_record_default);
            if (onlineCountBBg != null) {
                onlineCountBBg.setVisibility(View.GONE);
            }
        } else {
            // Live mode pushes in the format from PublishParam with automatic recording off.
            mLiveStreamingPara.setFormatType(param.formatType);
            mLiveStreamingPara.setAutoRecord(false);
        }
        mLiveStreamingPara.setQosOn(param.qosEnable);

        mUseFilter = param.useFilter;
        // The filter is forced on whatever PublishParam says.
        mUseFilter = true;
        // Video preview starts only for non-audio streams, using the front-camera and aspect
        // settings from PublishParam and HIGH preview quality.
        if (param.streamType != lsMediaCapture.StreamType.AUDIO) {
            boolean isFrontCamera = param.frontCamera;
            boolean scale16x9 = param.isScale_16x9;
            NeteaseView videoView = (NeteaseView) findViewById(R.id.videoview);
            mLSMediaCapture.startVideoPreview(videoView, isFrontCamera, mUseFilter, lsMediaCapture.VideoQuality.HIGH, scale16x9);
        }
        if (mUseFilter) {
            // Beauty level 5 and filter strength 0.5 with the default filter type from
            // PublishParam.
            mLSMediaCapture.setBeautyLevel(5);
            mLSMediaCapture.setFilterStrength(0.5f);
            mLSMediaCapture.setFilterType(param.filterType);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Utils.hideNavBar(this);

        // Prepared before initView registers the message observer that feeds it.
        mDanMuContainerBroadcast.prepare();

        // Creates mHandler, which the stats and speed-test callbacks and the delayed finish calls
        // need.
        staticsHandle();

        startPauseResumeBtn = (ImageView) findViewById(R.id.live_start_btn);
        // 滤镜
        if (mUseFilter && (mLiveStreamingPara.getStreamType() == lsMediaCapture.StreamType.AV || mLiveStreamingPara.getStreamType() == lsMediaCapture.StreamType.VIDEO)) {
            findViewById(R.id.brooklyn).setOnClickListener(this);
            findViewById(R.id.clean).setOnClickListener(this);
            findViewById(R.id.nature).setOnClickListener(this);
            findViewById(R.id.healthy).setOnClickListener(this);
            findViewById(R.id.pixar).setOnClickListener(this);
            findViewById(R.id.whiten).setOnClickListener(this);
        }
        // Chat room login, room entry, timers and message observation happen only in live mode.
        if (!onlyRecord) {
            initView();
        }
    }

    /**
     * Binds the toolbar, panels, badges and danmaku view and wires each toolbar button to its
     * action method.
     */
    @Override
    protected void bindView() {
        liveStreamToolBackgroundView = findViewById(R.id.live_stream_tool_background_view);
        liveStreamToolView = (LinearLayout) findViewById(R.id.live_stream_tool_view);
        startOrPause = (ImageView) findViewById(R.id.live_stream_tool_view_start_or_pause);
        filterLayout = (LinearLayout) findViewById(R.id.live_player_play_filter_layout);
        liveStreamModeView = (LinearLayout) findViewById(R.id.live_stream_mode_view);
        liveStreamLiveStatusBBg = (RelativeLayout) findViewById(R.id.live_stream_live_status_bbg);
        liveStreamToolViewMode = (ImageView) findViewById(R.id.live_stream_tool_view_mode);
        liveStreamToolViewMode2 = (RelativeLayout) findViewById(R.id.live_stream_tool_view_mode2);
        liveStreamToolViewMode2Text = (TextView) findViewById(R.id.live_stream_tool_view_mode2_text);
        onlineCountBBg = (RelativeLayout) findViewById(R.id.live_stream_online_count_bbg);
        onlineCount = (TextView) findViewById(R.id.live_stream_online_count);
        mDanMuContainerBroadcast = (DanMuView) findViewById(R.id.live_danmaku_container_broadcast);
        // Must be bound before its click listener is set at the end of this method.
        liveStreamToolViewBarrageText = (ImageView) findViewById(R.id.live_stream_tool_view_barrage);

        findViewById(R.id.live_stream_tool_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAction();
            }
        });
        findViewById(R.id.live_stream_tool_view_start_or_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrPauseAction();
            }
        });
        findViewById(R.id.live_stream_tool_view_filiter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFiliter();
            }
        });
        findViewById(R.id.live_stream_tool_view_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAction();
            }
        });
        findViewById(R.id.live_stream_tool_view_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeClick();
            }
        });
        findViewById(R.id.live_stream_tool_view_mode2_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeClick2();
            }
        });
        findViewById(R.id.live_stream_super_high).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSuperHighMode();
            }
        });
        findViewById(R.id.live_stream_super).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSuperMode();
            }
        });
        findViewById(R.id.live_stream_high).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeHighMode();
            }
        });
        findViewById(R.id.live_stream_medio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMedioMode();
            }
        });
        liveStreamToolViewBarrageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBarrage();
            }
        });
    }

    /**
     * Every danmaku gets the same style, sized from dp/sp at the current density; the text is
     * "nick: content" unless a host sent a custom message with a known attachment type.
     */
    private DanMuModel parseDanmu(ChatRoomMessage chatRoomMessage) {
        DanMuModel danmu = new DanMuModel();

        danmu.setDisplayType(1);
        danmu.setPriority(50);

        danmu.marginLeft = DimensionUtil.dpToPx(this, 30);
        danmu.textSize = DimensionUtil.spToPx(this, 14);
        danmu.textColor = ContextCompat.getColor(this, R.color.white);
        danmu.textMarginLeft = DimensionUtil.dpToPx(this, 5);
        danmu.textBackground = ContextCompat.getDrawable(this, R.drawable.corners_danmu);
        danmu.textBackgroundMarginLeft = DimensionUtil.dpToPx(this, 10);
        danmu.textBackgroundPaddingTop = DimensionUtil.dpToPx(this, 3);
        danmu.textBackgroundPaddingBottom = DimensionUtil.dpToPx(this, 3);
        danmu.textBackgroundPaddingRight = DimensionUtil.dpToPx(this, 10);

        ChatRoomMessageExtension extension = chatRoomMessage.getChatRoomMessageExtension();

        MsgAttachment attachment = chatRoomMessage.getAttachment();

        String nickname = extension.getSenderNick();
        String content = String.format("%s: %s", nickname, chatRoomMessage.getContent());

        // Attachment text is built only for senders in the host list; other custom messages keep
        // the default text.
        if (currentMsgSenderIsHost(chatRoomMessage)) {
            if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {
                if (attachment != null) {
                    if (attachment instanceof ImagesAttachment) {
                        ImagesAttachment imagesAttachment = (ImagesAttachment) attachment;
                        // Checked in order: text with images, images only, text only. Example:
                        // text "hi" with 2 images gives "nick：hi" plus the with-images suffix;
                        // with both empty the default text stays.
                        if (!imagesAttachment.getInputText().isEmpty() && imagesAttachment.getUploadImages().size() > 0) {
                            content = String.format("%s：%s (并附有图片)", nickname, imagesAttachment.getInputText());
                        } else if (imagesAttachment.getUploadImages().size() > 0) {
                            content = String.format("%s：发送了一条图片信息", nickname);
                        } else if (!imagesAttachment.getInputText().isEmpty()) {
                            content = String.format("%s：%s", nickname, imagesAttachment.getInputText());
                        }
                    } else if (attachment instanceof ReplyAttachment) {
                        ReplyAttachment replyAttachment = (ReplyAttachment) attachment;
                        // Reply text gets the with-images suffix when the reply carries any
                        // images.
                        if (replyAttachment.getReplyImages().size() > 0) {
                            content = String.format("%s回复%s：%s (并附有图片)", nickname, replyAttachment.getName(), replyAttachment.getReplyText());
                        } else {
                            content = String.format("%s回复%s：%s", nickname, replyAttachment.getName(), replyAttachment.getReplyText());
                        }
                    } else if (attachment instanceof DirectDrawAttachment) {
                        content = String.format("%s：发送了一条抽奖信息", nickname);
                    } else if (attachment instanceof EvaAttachment) {
                        content = String.format("%s：发送了一条评估信息", nickname);
                    }
                }
            }
        }

        danmu.text = content;

        return danmu;
    }

    /**
     * Called only for live mode from onCreate; the chat room is entered after the IM login
     * succeeds.
     */
    @Override
    protected void initView() {
        applyTheme();
        loginIM();
    }

    /**
     * Cancels both timers and removes pending handler messages, including delayed finish
     * runnables, then tears down by state: mid-stream it stops, destroys the preview,
     * uninitializes with false and broadcasts 2; with only a preview it uninitializes with true
     * and broadcasts 1; before any init it broadcasts 1 and uninitializes.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "activity onDestroy");
        disMissNetworkInfoDialog();
        if (onlineCountTimer != null) {
            onlineCountTimer.cancel();
            onlineCountTimer.purge();
            onlineCountTimer = null;
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer.purge();
            heartbeatTimer = null;
        }
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (mLSMediaCapture != null && m_liveStreamingOn) {
            stopAV();
            if (m_startVideoCamera) {
                mLSMediaCapture.stopVideoPreview();
                mLSMediaCapture.destroyVideoPreview();
            }
            mLSMediaCapture.uninitLsMediaCapture(false);
            mLSMediaCapture = null;
            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 2); //2，表示当前正在直播
            sendBroadcast(mIntentLiveStreamingStopFinished);
        } else if (mLSMediaCapture != null && m_startVideoCamera) {
            mLSMediaCapture.stopVideoPreview();
            mLSMediaCapture.destroyVideoPreview();
            mLSMediaCapture.uninitLsMediaCapture(true);
            mLSMediaCapture = null;
            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
            sendBroadcast(mIntentLiveStreamingStopFinished);
        } else if (!m_liveStreamingInitFinished) {
            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
            sendBroadcast(mIntentLiveStreamingStopFinished);
            mLSMediaCapture.uninitLsMediaCapture(true);
        }

        if (m_liveStreamingOn) {
            m_liveStreamingOn = false;
        }
        super.onDestroy();
    }

    /**
     * Filter buttons map to indexes 0 to 5 for the selection highlight; an unknown view id leaves
     * 100, which setFilterSelect ignores.
     */
    @Override
    public void onClick(View v) {
        int index = 100;
        switch (v.getId()) {
            case R.id.clean:
                mLSMediaCapture.setFilterType(VideoEffect.FilterType.clean);
                index = 1;
                break;
            case R.id.nature:
                mLSMediaCapture.setFilterType(VideoEffect.FilterType.nature);
                index = 2;
                break;
            case R.id.healthy:
                mLSMediaCapture.setFilterType(VideoEffect.FilterType.healthy);
                index = 3;
                break;
            case R.id.pixar:
                mLSMediaCapture.setFilterType(VideoEffect.FilterType.pixar);
                index = 4;
                break;
            case R.id.brooklyn:
                mLSMediaCapture.setFilterType(VideoEffect.FilterType.brooklyn);
                findViewById(R.id.brooklyn).setBackgroundColor(0xCCCCCC);
                index = 0;
                break;
            case R.id.whiten:
                mLSMediaCapture.setFilterType(VideoEffect.FilterType.whiten);
                index = 5;
                break;
        }
        setFilterSelect(index);
    }

    /**
     * Each Button in the filter panel must carry an integer tag of 7770 plus its index; for
     * example nature gives index 2, so the Button tagged "7772" gets the selected background and
     * the others the normal one. Other child views are skipped.
     */
    void setFilterSelect(int index) {
        if (index == 100) return;
        for (int n = 0; n < filterLayout.getChildCount(); ++n) {
            View child = filterLayout.getChildAt(n);

            if (child instanceof Button) {
                int childIndex = Integer.valueOf(child.getTag().toString());
                if ((index+7770) == childIndex) {
                    child.setBackground(StateApplication.getContext().getResources().getDrawable(R.drawable.live_filiter_select_bbg));
                } else {
                    child.setBackground(StateApplication.getContext().getResources().getDrawable(R.drawable.live_filiter_normal_bbg));
                }
            }
        }
    }

    /**
     * Each ACTION_UP closes the filter and quality panels and toggles the toolbar and its
     * background together; every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float x1 = event.getX(0);
                    float x2 = event.getX(1);
                    float y1 = event.getY(0);
                    float y2 = event.getY(1);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (filterLayout != null) {
                    filterLayout.setVisibility(View.GONE);
                }
                if (liveStreamModeView != null) {
                    liveStreamModeView.setVisibility(View.GONE);
                }
                if (liveStreamToolView != null) {
                    if (liveStreamToolView.getVisibility() == View.VISIBLE) {
                        liveStreamToolBackgroundView.setVisibility(View.GONE);
                        liveStreamToolView.setVisibility(View.GONE);
                    } else {
                        liveStreamToolBackgroundView.setVisibility(View.VISIBLE);
                        liveStreamToolView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

        return true;
    }

    /**
     * Handles stats, speed-test and FPS messages on the looper of the thread that calls this,
     * which is the UI thread when called from onCreate.
     */
    public void staticsHandle() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Reads the keys that handleMessage case 35 puts into the bundle and
                    // rebroadcasts them on mNetInfoIntent.
                    case 35:
                        Bundle bundle = msg.getData();
                        int videoCaptureFrameRate = bundle.getInt("FR");
                        int videoEncodeBitRate = bundle.getInt("VBR");
                        int audioEncodeBitRate = bundle.getInt("ABR");
                        int TotalRealBitRate = bundle.getInt("TBR");
                        String resolution = bundle.getString("resolution");

                        // An IllegalStateException from building or sending the broadcast is
                        // caught and ignored.
                        try {
                            if (mNetInfoIntent != null) {
                                mNetInfoIntent.putExtra("videoFrameRate", videoCaptureFrameRate);
                                mNetInfoIntent.putExtra("videoBitRate", videoEncodeBitRate);
                                mNetInfoIntent.putExtra("audioBitRate", audioEncodeBitRate);
                                mNetInfoIntent.putExtra("totalRealBitrate", TotalRealBitRate);
                                mNetInfoIntent.putExtra("resolution", resolution);
                                sendBroadcast(mNetInfoIntent);
                            }
                        } catch (IllegalStateException e) {
                        }
                        break;
                    case 44:
                        showToast("测速成功");
                        // The speed-test result is shown only when both the result string and the
                        // text view are non-null.
                        String result = (String) msg.obj;
                        if (result != null && mSpeedResultTxt != null) {
                            mSpeedResultTxt.setText(result);
                        }
                        break;
                    case 45:
                        showToast("测速失败");
                        break;
                    default:
                        break;
                }
                // Handled after the switch; it reposts itself every 2000 ms and stops once
                // mLSMediaCapture is null.
                if (msg.what == MSG_FPS && mLSMediaCapture != null) {
                    mFpsView.setText("camera size: " + mLSMediaCapture.getCameraWidth() + "x" + mLSMediaCapture.getCameraHeight()
                            + "\n" + "camera fps: " + mLSMediaCapture.getCameraFps() + "\ntarget fps: " + mLSMediaCapture.getDecimatedFps()
                            + "\nrender fps: " + mLSMediaCapture.getRenderFps());
                    sendEmptyMessageDelayed(MSG_FPS, 2000);
                }
            }
        };
    }

    /**
     * Logs into IM with the Intent's account and token; success enters the chat room, and a
     * failure or exception is ignored.
     */
    private void loginIM() {
        final LoginInfo info = new LoginInfo(mIMAccid, mIMToken);
        RequestCallback callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Log.e(TAG, "登陆成功");
                enterChatroom();
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    /**
     * On entry, the online count refreshes every 10 seconds starting at once, the heartbeat runs
     * every 3*60*1000 = 180000 ms after an equal first delay, and then message observation starts.
     */
    private void enterChatroom() {
        EnterChatRoomData param = new EnterChatRoomData(mChatroomId);
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(param, 3)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData param) {
                        Log.e(TAG, "进入聊天室成功");
                        if (onlineCountTimer == null)
                            onlineCountTimer = new Timer();
                        // A TimerTask can be scheduled only once, so the old task is cancelled and
                        // a new one made; a repeated entry therefore keeps one refresher per
                        // timer.
                        if (onlineCountTask != null)
                            onlineCountTask.cancel();
                        onlineCountTask = new TimerTask() {
                            @Override
                            public void run() {
                                refreshOnlineUserCount();
                            }
                        };
                        onlineCountTimer.schedule(onlineCountTask, 0, 10000);
                        // Heartbeat every 3 minutes.
                        if (heartbeatTimer == null)
                            heartbeatTimer = new Timer();
                        // Same replacement for the heartbeat task.
                        if (heartbeatTask != null)
                            heartbeatTask.cancel();
                        heartbeatTask = new TimerTask() {
                            @Override
                            public void run() {
                                livePhaseHeartbeat();
                            }
                        };
                        heartbeatTimer.schedule(heartbeatTask, 3*60*1000, 3*60*1000);
                        observeReceiveMessage(true);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * Called from the online-count Timer thread; the callback writes the count to the badge and to
     * onlineCountNum, and failures are ignored.
     */
    private void refreshOnlineUserCount() {
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(mChatroomId)
                .setCallback(new RequestCallback<ChatRoomInfo>() {
                    @Override
                    public void onSuccess(ChatRoomInfo param) {
                        Log.e(TAG, "聊天室在线人数获取成功： " + param.getOnlineUserCount());
                        onlineCount.setText("在线：" + param.getOnlineUserCount());
                        onlineCountNum = param.getOnlineUserCount();
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * Registers (true) from enterChatroom and unregisters (false) from finish, using the single
     * observer instance.
     */
    private void observeReceiveMessage(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeReceiveMessage(incomingChatRoomMsg, register);

    }

    /**
     * A null or empty batch is ignored; plain messages with empty content are skipped, while
     * custom messages are kept because parseDanmu can build their text from the attachment.
     */
    private void receiveNewMsgs(List<ChatRoomMessage> messages) {
        if (messages == null || messages.size() == 0) return;
        for (ChatRoomMessage msg : messages) {
            if (TextUtils.isEmpty(msg.getContent()) && msg.getMsgType() != MsgTypeEnum.custom) {
                continue;
            }
            DanMuModel danmu = parseDanmu(msg);
            mDanMuContainerBroadcast.add(danmu);
        }
    }

    /**
     * True only when the sender's account is in the host list; an empty list returns false.
     */
    public Boolean currentMsgSenderIsHost(ChatRoomMessage message) {
        if (hosts.isEmpty()) {
            return false;
        }
        return hosts.contains(message.getFromAccount());
    }

    private void sendMsg(ChatRoomMessage message) {
        // The result is only logged; a failed send is not retried.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Log.e(TAG, "发送成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e(TAG, "onFailed");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e(TAG, "onException");
                    }
                });
    }

    public void sendCustomMsg(MsgAttachment attachment) {
        sendMsg(ChatRoomMessageBuilder.createChatRoomCustomMessage(
                mChatroomId,
                attachment
        ));
    }

    /**
     * Capture callbacks: errors become toasts, some after a delayed finish; the start and stop
     * finished events drive the streaming flags and status updates; statistics and speed-test
     * results are passed on to mHandler.
     */
    @Override
    public void handleMessage(int message, Object object) {
        switch (message) {
            case 0:
            case 1:
            case 2:
                showToast("初始化直播出错");
                break;
            case 3:
                showToast("开始直播出错：" + object);
                break;
            case 4:
                if (m_liveStreamingOn) {
                    showToast("MSG_STOP_LIVESTREAMING_ERROR  停止直播出错");
                }
                break;
            case 5:
                // Throttle example: audio errors at 0, 4000 and 11000 ms give toasts at 0 and
                // 11000 only.
                if (m_liveStreamingOn && System.currentTimeMillis() - mLastAudioProcessErrorAlertTime >= 10000) {
                    showToast("音频处理出错");
                    mLastAudioProcessErrorAlertTime = System.currentTimeMillis();
                }
                break;
            case 6:
                if (m_liveStreamingOn && System.currentTimeMillis() - mLastVideoProcessErrorAlertTime >= 10000) {
                    showToast("视频处理出错");
                    mLastVideoProcessErrorAlertTime = System.currentTimeMillis();
                }
                break;
            case 7:
                Log.i(TAG, "test: in handleMessage, MSG_START_PREVIEW_ERROR");
                showToast("无法打开相机，可能没有相关的权限或者自定义分辨率不支持");
                break;
            case 8:
                Log.i(TAG, "test: in handleMessage, MSG_RTMP_URL_ERROR");
                showToast("MSG_RTMP_URL_ERROR，推流已停止,正在退出当前界面");
                // Leaves time to read the toast before the Activity finishes 3000 ms later.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
                break;
            case 9:
                showToast("MSG_URL_NOT_AUTH  直播地址不合法");
                break;
            case 12:
                showToast("无法开启；录音，可能没有相关的权限");
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_RECORD_ERROR");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
                break;
            case 13:
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_SAMPLE_RATE_NOT_SUPPORT_ERROR");
                break;
            case 14:
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_PARAMETER_NOT_SUPPORT_BY_HARDWARE_ERROR");
                break;
            case 15:
                Log.i(TAG, "test: in handleMessage, MSG_NEW_AUDIORECORD_INSTANCE_ERROR");
                break;
            case 16:
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_START_RECORDING_ERROR");
                break;
            case 17:
                showToast("MSG_QOS_TO_STOP_LIVESTREAMING");
                Log.i(TAG, "test: in handleMessage, MSG_QOS_TO_STOP_LIVESTREAMING");
                break;
            case 23:
                Log.i(TAG, "test: MSG_START_PREVIEW_FINISHED");
                break;
            case 24:
                Log.i(TAG, "test: MSG_START_LIVESTREAMING_FINISHED");
                // Closes the init dialog from startAction; in record mode it sets hasRecorded so
                // finish returns the file path, and status "2" is sent only after a non-debug
                // start.
                dismissProgressDialog();
                if (onlyRecord) {
                    hasRecorded = true;
                    ToastUtil.showShortToast("录制开始");
                } else {
                    ToastUtil.showShortToast("直播开始");
                    liveStreamLiveStatusBBg.setVisibility(View.VISIBLE);
                }
                if (startLiveNotDebug) {
                    updateLiveState("2");
                }
                m_liveStreamingOn = true;
                startPauseResumeBtn.setClickable(true);
                break;
            case 25:
                Log.i(TAG, "test: MSG_STOP_LIVESTREAMING_FINISHED");
                // Both branches set liveHasFinish, so the status update's response finishes the
                // Activity; status "9" follows the end-live choice and "1" every other stop.
                if (onlyRecord) {
                    ToastUtil.showShortToast("停止录制已完成");
                } else {
                    ToastUtil.showShortToast("停止直播已完成");
                }
                liveStreamLiveStatusBBg.setVisibility(View.GONE);
                if (endLiveNotDebug) {
                    liveHasFinish = true;
                    updateLiveState("9");
                } else {
                    liveHasFinish = true;
                    updateLiveState("1");
                }
                m_liveStreamingOn = false;
                startPauseResumeBtn.setClickable(true);
                mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
                sendBroadcast(mIntentLiveStreamingStopFinished);
                break;
            case 26:
                Log.i(TAG, "test: in handleMessage: MSG_STOP_VIDEO_CAPTURE_FINISHED");
                break;
            case 28:
                Log.i(TAG, "test: in handleMessage: MSG_STOP_AUDIO_CAPTURE_FINISHED");
                break;
            case 30:
                ((Integer) object).intValue();
                break;
            case 34:
                showToast("不支持闪光灯");
                break;
            case 35:
                // Copies the Statistics fields into a bundle under the keys mHandler reads, so the
                // broadcast is sent from the handler's thread.
                Message msg = Message.obtain(mHandler, 35);
                Statistics statistics = (Statistics) object;
                Bundle bundle = new Bundle();
                bundle.putInt("FR", statistics.videoEncodeFrameRate);
                bundle.putInt("VBR", statistics.videoEncodeBitRate);
                bundle.putInt("ABR", statistics.audioEncodeBitRate);
                bundle.putInt("TBR", statistics.totalRealSendBitRate);
                bundle.putString("resolution", statistics.videoEncodeWidth + " x " + statistics.videoEncodeHeight);
                msg.setData(bundle);
                if (mHandler != null)
                    mHandler.sendMessage(msg);
                break;
            case 36:
                showToast("MSG_BAD_NETWORK_DETECT");
                break;
            case 41:
                showToast("MSG_URL_FORMAT_NOT_RIGHT");
                break;
            //RTMP 测速
            case 44:
            case 45:
                // Passes the result on with the same what-code and clears the running flag.
                Message msgSpeedTest = Message.obtain(mHandler, message);
                msgSpeedTest.obj = object;
                mHandler.sendMessage(msgSpeedTest);
                mSpeedCalcRunning = false;
                break;
            default:
                break;
        }
    }

    /**
     * In record mode it returns RESULT_OK with the file path, or null when recording never
     * started, then unregisters the chat room observer after the base finish.
     */
    @Override
    public void finish() {
        if (onlyRecord) {
            Intent data = new Intent();
            if (!hasRecorded) {
                recordSavePath = null;
            }
            data.putExtra(Intent_LiveStreamingActive_RecordPath, recordSavePath);
            setResult(RESULT_OK, data);
        }
        super.finish();
        observeReceiveMessage(false);
    }

    /**
     * Time of the last accepted start/pause click, for the one-second debounce.
     */
    long clickTime = 0;
    /**
     * Set only by the start-finished callback in record mode; finish returns a null path while it
     * is false.
     */
    private boolean hasRecorded = false;

    /**
     * Intent extra keys this Activity reads in onCreate; the record path key is used for the
     * result it returns.
     */
    public final static String Intent_LiveStreamingActive_StreamUrl = "Intent_LiveStreamingActive_StreamUrl";
    public final static String Intent_LiveStreamingActive_Accid = "Intent_LiveStreamingActive_Accid";
    public final static String Intent_LiveStreamingActive_Token = "Intent_LiveStreamingActive_Token";
    public final static String Intent_LiveStreamingActive_ChatroomId = "Intent_LiveStreamingActive_ChatroomId";
    public final static String Intent_LiveStreamingActive_StreamEid = "Intent_LiveStreamingActive_StreamEid";
    public final static String Intent_LiveStreamingActive_Hosts = "Intent_LiveStreamingActive_Hosts";
    public final static String Intent_LiveStreamingActive_OnlyRecord = "Intent_LiveStreamingActive_OnlyRecord";
    public final static String Intent_LiveStreamingActive_RecordPath = "Intent_LiveStreamingActive_RecordPath";
    public final static int RequestCode_LiveStreamingActivity = 101;
    private static final String TAG = "liveStreamingActive";
    /**
     * Latest count from refreshOnlineUserCount.
     */
    private int onlineCountNum;
    int count = 0;
    /**
     * enterChatroom reuses this timer when non-null; onDestroy cancels, purges and clears it.
     */
    Timer onlineCountTimer = new Timer();
    /**
     * Never scheduled as it is; enterChatroom cancels it and schedules a fresh task.
     */
    TimerTask onlineCountTask = new TimerTask() {
        @Override
        public void run() {
            refreshOnlineUserCount();
        }
    };
    /**
     * Heartbeat timer, handled the same way as the online-count timer.
     */
    Timer heartbeatTimer = new Timer();
    TimerTask heartbeatTask = new TimerTask() {
        @Override
        public void run() {
            livePhaseHeartbeat();
        }
    };
    /**
     * Set in onCreate for record mode and returned by finish.
     */
    private String recordSavePath;
    private android.widget.ImageView liveStreamToolViewBarrageText;
    private TextView mSpeedResultTxt = null;
    private boolean mSpeedCalcRunning = false;
    /**
     * Set by the stop-finished callback so updateLiveState finishes the Activity once the backend
     * answers.
     */
    private boolean liveHasFinish = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.live_streaming_layout;
    }

    /**
     * Runs on the heartbeat Timer thread; it stores the stream id in a StateApplication field
     * before calling its heartbeat.
     */
    private void livePhaseHeartbeat() {
        StateApplication.livingPhaseEid = mStreamEid;
        StateApplication.livePhaseHeartbeat();
    }

}
