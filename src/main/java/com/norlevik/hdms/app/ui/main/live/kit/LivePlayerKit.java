/*
 * Wraps the shared NERtc engine behind one lazily created instance that also serves as the
 * engine's callback, so SDK events arrive at this class's overrides. setupNERtc must succeed
 * before joinChannel, and leaveChannel and release undo them. Each of these calls reports an SDK
 * result code, which log prints as success only when it is 0. Remote video is shown only if
 * setRemoteView has supplied a view before a remote user's video starts; in that case the user's
 * high stream is bound to the view and subscribed.
 */
package com.norlevik.hdms.app.ui.main.live.kit;

import android.content.Context;
import android.util.Log;

import com.norlevik.hdms.app.util.FileUtil;
import com.netease.lava.nertc.sdk.AbsNERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

/**
 * 初始化、进入/离开频道、设置
 */
public class LivePlayerKit extends AbsNERtcCallbackEx {
    private static final String TAG = "LivePlayerKit";
    private static final String APP_KEY = "YOUR_NERTC_APP_KEY";
    /**
     * volatile, together with the second null check inside the lock, makes concurrent first calls
     * create a single instance and see it fully built.
     */
    private static volatile LivePlayerKit INSTANCE;

    private NERtcVideoView remoteView;

    public static LivePlayerKit getInstance() {
        if (INSTANCE == null) {
            synchronized (LivePlayerKit.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LivePlayerKit();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Must run before joinChannel; on a second init failure it returns false early, skipping the
     * stats observer and local audio setup.
     */
    public boolean setupNERtc(Context context) {
        // The parameters are applied before init, and the option carries the log folder under the
        // app's save path.
        NERtcParameters parameters = new NERtcParameters();
        NERtcEx.getInstance().setParameters(parameters);
        NERtcOption option = new NERtcOption();
        option.logDir = FileUtil.getSavePath().getAbsolutePath() + "/NERTCPlayer";
        option.logLevel = 2;

        // a failed init is retried once after releasing the engine
        try {
            NERtcEx.getInstance().init(
                    context,
                    APP_KEY,
                    this,
                    option
            );
            Log.e("NERtc_", "init success");
        } catch (Exception e) {
            NERtcEx.getInstance().release();
            try {
                NERtcEx.getInstance().init(
                        context,
                        APP_KEY,
                        this,
                        option
                );
                Log.e("NERtc_", "init success");
            } catch (Exception e2) {
                Log.e("NERtc_", "init fail："+e2);
                return false;
            }
        }

        // The observer is registered only after a successful init; it just logs how many remote
        // audio and network quality entries arrive.
        NERtcEx.getInstance().setStatsObserver(new NERtcStatsObserver() {
            @Override
            public void onRtcStats(NERtcStats neRtcStats) {
            }

            @Override
            public void onLocalAudioStats(NERtcAudioSendStats neRtcAudioSendStats) {
            }

            @Override
            public void onRemoteAudioStats(NERtcAudioRecvStats[] neRtcAudioRecvStats) {
                Log.d(TAG, "onRemoteAudioStats:"+neRtcAudioRecvStats.length);
                for(int i=0;i<neRtcAudioRecvStats.length;i++){
                }
            }

            @Override
            public void onLocalVideoStats(NERtcVideoSendStats neRtcVideoSendStats) {

            }

            @Override
            public void onRemoteVideoStats(NERtcVideoRecvStats[] neRtcVideoRecvStats) {

            }

            @Override
            public void onNetworkQuality(NERtcNetworkQualityInfo[] neRtcNetworkQualityInfos) {
                Log.d(TAG, "onNetworkQuality:"+neRtcNetworkQualityInfos.length);
                for(int i=0;i<neRtcNetworkQualityInfos.length;i++){
                }
            }
        });

        // Local audio is switched on as the last setup step; its result code is only logged, and
        // true is returned either way.
        setLocalAudioEnable(true);
        return true;
    }

    /**
     * Returns the SDK's code unchanged, and log reports 0 as success; the onJoinChannel callback
     * also reports a result of its own.
     */
    public int joinChannel(String token, String channelName, long userId) {
        Log.i(TAG, "joinChannel channelName" + channelName + " userId: " + userId);
        int res = NERtcEx.getInstance().joinChannel(token, channelName, userId);
        log("joinChannel", res);
        return res;
    }


    public int leaveChannel() {
        int res = NERtcEx.getInstance().leaveChannel();
        log("leaveChannel", res);
        return res;
    }


    /**
     * Releases the shared engine but keeps this instance and its remoteView.
     */
    public void release() {
        NERtcEx.getInstance().release();
    }

    public void setLocalAudioEnable(boolean enable) {
        int res = NERtcEx.getInstance().enableLocalAudio(enable);
        log("enableLocalAudio enable=" + (enable ? "true" : "false"), res);
    }


    /**
     * Treats 0 as success and prints any other value as a failure code, at error level in both
     * cases.
     */
    public void log(String action, int res) {
        if (res == 0) {
            Log.e("NERtc_", action + " success");
        } else {
            Log.e("NERtc_", action + " fail："+res);
        }
    }


    @Override
    public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
        Log.e(TAG, "NERtc_ onJoinChannel: result " + result + ", channelId " + channelId + ", elapsed " + elapsed + ", uid " + uid);
    }

    @Override
    public void onLeaveChannel(int result) {
        // The leave result goes through log, so 0 prints as success.
        log("NERtc_ onLeaveChannel", result);
    }


    @Override
    public void onDisconnect(int reason) {

    }

    @Override
    public void onUserJoined(long uid) {
        Log.e(TAG, "NERtc_ 远端用户加入当前频道回调 onUserJoined：uid " + uid);
    }

    @Override
    public void onUserLeave(long uid, int reason) {
        Log.e(TAG, "NERtc_ 远端用户离开当前频道回调 onUserLeave：uid " + uid);
    }

    @Override
    public void onUserAudioStart(long uid) {

    }

    @Override
    public void onUserAudioStop(long uid) {

    }

    @Override
    public void onUserVideoStart(long uid, int maxProfile) {
        // Without a view set first, the user's video is neither bound nor subscribed, and a later
        // setRemoteView does not pick it up until that user's video starts again.
        if (remoteView != null) {
            NERtc.getInstance().setupRemoteVideoCanvas(remoteView, uid);
            NERtcEx.getInstance().subscribeRemoteVideoStream(
                    uid,
                    NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh
                    , true
            );
        }

    }

    @Override
    public void onUserVideoStop(long uid) {
        // Unsubscribes whether or not a view was set, so it also runs for a stream that
        // onUserVideoStart never subscribed.
        NERtcEx.getInstance().subscribeRemoteVideoStream(
                uid,
                NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh
                , false
        );
    }

    /**
     * The view must be set before a remote user's video starts to take effect for that user, and
     * it is kept across release.
     */
    public void setRemoteView(NERtcVideoView remoteView) {
        this.remoteView = remoteView;
    }

    @Override
    public void onError(int error) {

    }
}
