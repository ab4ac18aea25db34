/*
 * Wraps the NERtc engine singleton to run one host's live broadcast. It starts the engine,
 * previews the local camera, sets up encoding, joins a channel and pushes a mixed stream to a URL
 * through a live-stream task. The expected call order is setupNERtc, setupLocalVideoCanvas,
 * prepareForStartLive, joinChannel, then addLiveStreamTask, because each step reads fields that an
 * earlier step set. SDK events change the shared userIDs list: audio start adds a remote id and
 * leave removes it. Each change rebuilds the task's transcoding list and sends the task again.
 * Some events are also forwarded to the registered TTNERtcCallback.
 */
package com.norlevik.hdms.app.ui.main.live.kit;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.norlevik.hdms.app.util.FileUtil;
import com.netease.lava.nertc.sdk.AbsNERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamLayout;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamUserTranscoding;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;
import com.netease.lava.nertc.sdk.video.NERtcBeautyEffectType;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Serves as the engine callback and as the callback for add, update and delete live-task requests,
 * so all of these SDK events reach this one instance.
 */
public class LiveStreamingKit extends AbsNERtcCallbackEx implements AddLiveTaskCallback, DeleteLiveTaskCallback, UpdateLiveTaskCallback {


    private int pkState = kPkStateIdle;
    private int seatState = kSeatStateStateIdle;

    /**
     * The seat states and the PK states below both use the values 1 to 4, so a bare int cannot
     * tell which group it belongs to.
     */
    public static final int kSeatStateStateIdle = 1;
    public static final int kSeatStateEnteringSeat = 2;
    public static final int kSeatStateInSeat = 3;
    public static final int kSeatStateLeavingSeat = 4;

    public static final int kPkStateIdle = 1;
    public static final int kPkStateEnteringPk = 2;
    public static final int kPkStateInPk = 3;
    public static final int kPkStateLeavingPK = 4;

    /**
     * Carries the subset of events that the matching overrides forward, and only when setupNERtc
     * was given a non-null callback.
     */
    public interface TTNERtcCallback {
        void onJoinChannel(int result, long channelId, long elapsed, long clientUid);
        void onUserJoined(long channelId, NERtcUserJoinExtraInfo joinExtraInfo);
        void onUserLeave(long channelId, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo);
        void onLeaveChannel(int result);
        void onAddLiveStreamTask(String taskId, int code);
    }

    private TTNERtcCallback ttCallback;

    /**
     * volatile lets getInstance's unlocked first check see a fully built instance once another
     * thread has published it.
     */
    private static volatile LiveStreamingKit INSTANCE;
    private final static String TAG = "LiveStreamKit";

    private static final String APP_KEY = "YOUR_NERTC_APP_KEY";
    /**
     * Local user id, set by setupNERtc; it becomes the full-frame video entry of the stream
     * layout.
     */
    private long uid;
    /**
     * Generated once per setupNERtc and used by both add and remove, so remove targets the task
     * add created unless setup runs again in between.
     */
    private String taskId;
    /**
     * Stays 0 until setupLocalVideoCanvas sets it; prepareForStartLive and addLiveStreamTask
     * called earlier would pass a 0 size.
     */
    private int width;
    private int height;
    /**
     * Null until addLiveStreamTask runs; updateUsers and updateLiveStreamTask work on this same
     * object.
     */
    private NERtcLiveStreamTaskInfo liveTask;
    private boolean mIsLiveStreamTaskIdEmptyEnable = true;

    private NERtcEx rtcEx;

    private LiveStreamingKit() {
        rtcEx = NERtcEx.getInstance();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from both constructing one.
     */
    public static LiveStreamingKit getInstance() {
        if (INSTANCE == null) {
            synchronized (LiveStreamingKit.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LiveStreamingKit();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Stores the callback and uid and generates a new taskId before init, with this instance as
     * the engine callback. If init throws, it releases the engine and retries once with the same
     * option. It returns false without enabling audio or video when the retry also fails.
     */
    public boolean setupNERtc(Context context, long userId, TTNERtcCallback ttNERtcCallback) {
        Log.i(TAG, "setupNERtcForLive");

        this.ttCallback = ttNERtcCallback;
        this.uid = userId;
        taskId = generateTimestampId();
        // Engine logs go to an NERTCStream folder under the app's save path.
        String dirPath = FileUtil.getSavePath().getAbsolutePath() + "/NERTCStream";
        NERtcParameters parameters = new NERtcParameters();
        rtcEx.setParameters(parameters);
        NERtcOption option = new NERtcOption();
        option.logDir = dirPath;
        option.logLevel = 2;
        try {
            rtcEx.init(context, APP_KEY, this, option);
            Log.e("NERtc_", "init success");

        } catch (Exception e) {
            // Release the SDK and retry initialization once
            rtcEx.release();
            try {
                rtcEx.init(context, APP_KEY, this, option);

                Log.e("NERtc_", "init success");

            } catch (Exception e1) {
                Log.e("NERtc_", "init fail：" + e1);
                return false;
            }
        }
        // Audio and video are enabled only once init has succeeded.
        setLocalAudioEnable(true);
        setLocalVideoEnable(true);
        return true;
    }

    /**
     * Fixes the capture size at 1280 by 720 for the later encode config and layout. Only the
     * canvas setup code is returned; the results of starting the preview and setting the profile
     * are ignored.
     */
    public int setupLocalVideoCanvas(NERtcVideoView renderer) {
        width = 1280;
        height = 720;
        int code = rtcEx.setupLocalVideoCanvas(renderer);
        rtcEx.startVideoPreview(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        rtcEx.setChannelProfile(1);
        log("setupLocalVideoCanvas", code);
        return code;
    }

    /**
     * Applies the stored size as a fixed-landscape 15 fps main-stream config; the result is only
     * logged.
     */
    public void prepareForStartLive() {
        rtcEx.enableLocalAudio(true);
        rtcEx.enableLocalVideo(true);

        rtcEx.setChannelProfile(1);
        NERtcVideoConfig config = new NERtcVideoConfig();
        config.width = width;
        config.height = height;
        config.orientationMode = NERtcVideoConfig.NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_LANDSCAPE;
        config.frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15;
        int code = rtcEx.setLocalVideoConfig(config, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        log("setLocalVideoConfig", code);
    }

    /**
     * Gives the millisecond clock, an underscore and a random value from 0 to 9999, e.g. 12345 and
     * 678 give "12345_678".
     */
    private static String generateTimestampId() {
        Random randObj = new Random();
        return System.currentTimeMillis() + "_" + randObj.nextInt(10000);
    }

    /**
     * Builds a video-mode task with server recording, whose layout matches the local size and has
     * a fixed background colour. Returns only the request code; the outcome arrives in
     * onAddLiveStreamTask.
     */
    public int addLiveStreamTask(final String pushUlr) {
        liveTask = new NERtcLiveStreamTaskInfo();
        liveTask.taskId = taskId;
        liveTask.url = pushUlr;
        liveTask.serverRecordEnabled = true;
        liveTask.liveMode = NERtcLiveStreamTaskInfo.NERtcLiveStreamMode.kNERtcLsModeVideo;

        NERtcLiveStreamLayout layout = new NERtcLiveStreamLayout();
        layout.userTranscodingList = new ArrayList<>();
        layout.backgroundImgList = new ArrayList<>();
        layout.width = width;
        layout.height = height;
        layout.backgroundColor = Color.parseColor("#3399ff");
        liveTask.layout = layout;

        // The local user fills the whole canvas from (0,0) with crop-fill scaling.
        NERtcLiveStreamUserTranscoding userTranscoding = new NERtcLiveStreamUserTranscoding();
        userTranscoding.uid = uid;
        userTranscoding.audioPush = true;
        userTranscoding.videoPush = true;
        userTranscoding.adaption = NERtcLiveStreamUserTranscoding.NERtcLiveStreamVideoScaleMode.kNERtcLsModeVideoScaleCropFill;
        userTranscoding.x = 0;
        userTranscoding.y = 0;
        userTranscoding.width = width;
        userTranscoding.height = height;
        userTranscoding.zOrder = 1;
        layout.userTranscodingList.add(userTranscoding);
        // Rebuilds the list, swapping in an identical local entry and adding remote ids collected
        // before the task existed, since addUserID's earlier updateUsers calls returned early
        // while liveTask was null.
        updateUsers();
        int code = rtcEx.addLiveStreamTask(liveTask, this);
        log("addLiveStreamTask", code);
        return code;
    }

    public void log(String info) {
        Log.e("NERtc_", info);
    }

    /**
     * A code of 0 is logged as success; any other value is logged as a failure with the code.
     */
    public void log(String info, int code) {
        if (code == 0) {
            Log.e("NERtc_", info + " success");
        } else {
            Log.e("NERtc_", info + " fail：" + code);
        }
    }

    /**
     * Sends liveTask as it currently stands, so callers such as addUserID and deleteUserID run
     * updateUsers first.
     */
    public int updateLiveStreamTask() {
        int code = rtcEx.updateLiveStreamTask(liveTask,this);
        log("updateLiveStreamTask", code);
        return code;
    }

    public int removeLiveStreamTask() {
        // Uses the task id fixed in setupNERtc, since liveTask is only assigned in
        // addLiveStreamTask.
        int code = rtcEx.removeLiveStreamTask(taskId, this);
        log("removeLiveStreamTask", code);
        return code;
    }

    public int switchCamera() {
        return rtcEx.switchCamera();
    }

    /**
     * Starts the beauty module, applies the value for the given type, then enables beauty, in that
     * order on each call.
     */
    public void setBeautyEffect(NERtcBeautyEffectType type, float value) {
        NERtcEx.getInstance().startBeauty();
        NERtcEx.getInstance().setBeautyEffect(type, value);
        NERtcEx.getInstance().enableBeauty(true);
    }

    public void setLocalAudioEnable(boolean enable) {
        int code = rtcEx.enableLocalAudio(enable);
        log("enableLocalAudio" + " enable=" + (enable ? "true" : "false"), code);
    }

    /**
     * Unlike setLocalAudioEnable, the result is neither logged nor returned.
     */
    public void setLocalVideoEnable(boolean enable) {
        rtcEx.enableLocalVideo(enable);
    }

    /**
     * 加入频道
     */
    public void joinChannel(String channelToken, String channelName, long userId) {
        // The return code is only logged; the join outcome arrives later in onJoinChannel.
        Log.i(TAG, "joinChannel channelName" + channelName + " userId: " + userId);
        int code = rtcEx.joinChannel(channelToken, channelName, userId);
        log("joinChannel", code);
    }

    /**
     * Clearing userIDs keeps remote users from carrying over into the next channel; liveTask's
     * layout is not rebuilt here.
     */
    public int leaveChannel() {
        int code = rtcEx.leaveChannel();
        userIDs.clear();
        log("leaveChannel", code);
        return code;
    }


    /**
     * Ids are kept as strings, and the contains check means repeated audio-start events for one
     * user resend nothing.
     */
    private void addUserID(long uid) {
        String uidString = String.valueOf(uid);
        if (!userIDs.contains(uidString)) {
            userIDs.add(uidString);
            updateUsers();
            updateLiveStreamTask();
        }
    }

    /**
     * An id not in the list, such as a user who never started audio, causes no update.
     */
    private void deleteUserID(long uid) {
        String uidString = String.valueOf(uid);
        if (userIDs.contains(uidString)) {
            userIDs.remove(uidString);
            updateUsers();
            updateLiveStreamTask();
        }
    }

    /**
     * Holds remote ids as decimal strings in the order they were first added, which also sets the
     * order of their layout entries.
     */
    private List<String> userIDs = new ArrayList<>();

    /**
     * With no task yet it returns and leaves the list unchanged, so the ids wait for
     * addLiveStreamTask. Otherwise it rebuilds from scratch: ids "7" and "9" give three entries,
     * the local full frame and then 7 and 9 as audio only.
     */
    private void updateUsers() {
        if (liveTask == null || liveTask.layout == null) {
            Log.e("NERtc_", "updateUsers fail：(liveTask == null && liveTask.layout == null)");
            return;
        }
        liveTask.layout.userTranscodingList.clear();

        NERtcLiveStreamUserTranscoding userTranscoding = new NERtcLiveStreamUserTranscoding();
        userTranscoding.uid = uid;
        userTranscoding.audioPush = true;
        userTranscoding.videoPush = true;
        userTranscoding.adaption = NERtcLiveStreamUserTranscoding.NERtcLiveStreamVideoScaleMode.kNERtcLsModeVideoScaleCropFill;
        userTranscoding.x = 0;
        userTranscoding.y = 0;
        userTranscoding.width = width;
        userTranscoding.height = height;
        userTranscoding.zOrder = 1;
            liveTask.layout.userTranscodingList.add(userTranscoding);

        // Remote users are mixed in as audio only
        for (String userID : userIDs) {
            // The strings come from String.valueOf(long), so parsing them returns the original
            // uid.
            long remoteUid = Long.parseLong(userID);
            NERtcLiveStreamUserTranscoding remoteTranscoding = new NERtcLiveStreamUserTranscoding();
            remoteTranscoding.uid = remoteUid;
            remoteTranscoding.videoPush = false;
            remoteTranscoding.audioPush = true;
            liveTask.layout.userTranscodingList.add(remoteTranscoding);
        }
    }

    /**
     * The update result is only logged and nothing is retried.
     */
    @Override
    public void onUpdateLiveStreamTask(String taskId, int errCode) {
        log("onUpdateLiveStreamTask taskId : " + taskId, errCode);
    }

    @Override
    public void onJoinChannel(int result, long channelId, long elapsed, long clientUid) {
        Log.e(TAG,"NERtc_ onJoinChannel: result " + result + ", channelId " + channelId + ", elapsed " + elapsed + ", uid " + clientUid);
        if(ttCallback != null){
            ttCallback.onJoinChannel(result,channelId,elapsed,clientUid);
        }
    }

    @Override
    public void onLeaveChannel(int result) {
        log("NERtc_ onLeaveChannel", result);
        if(ttCallback != null){
            ttCallback.onLeaveChannel(result);
        }
    }

    /**
     * 有新用户加入当前房间
     *
     * @param uid 加入者的用户 id
     */
    @Override
    public void onUserJoined(long uid) {
        // Only logs; remote ids join the mix on audio start, not on join.
        Log.e(TAG, "NERtc_ 远端用户加入当前频道回调 onUserJoined：uid " + uid);
    }

    /**
     * 有新用户加入当前房间
     *
     * @param uid 加入者的用户 id
     */
    @Override
    public void onUserJoined(long uid, NERtcUserJoinExtraInfo joinExtraInfo) {
        // Passing 0 always logs this as a success.
        log("NERtc_ onUserJoined uid = " + uid, 0);
        if(ttCallback != null){
            ttCallback.onUserJoined(uid,joinExtraInfo);
        }
    }

    /**
     * 有用户离开当前房间
     *
     * @param uid    离开者的用户 id
     * @param reason 离开原因
     */
    @Override
    public void onUserLeave(long uid, int reason) {
        // Only logs; removal from the mix happens in the overload that also takes extra info.
        Log.e(TAG, "NERtc_ 远端用户离开当前房间回调 onUserLeave：uid " + uid);

    }

    @Override
    public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo) {
        // The reason is passed as the code, so any non-zero reason is logged as "fail".
        log("NERtc_ onUserLeave uid = " + uid, reason);
        // Removes the user from the mix and resends the task before the callback is told.
        deleteUserID(uid);
        if(ttCallback != null){
            ttCallback.onUserLeave(uid,reason,leaveExtraInfo);
        }
    }

    /**
     * Video start and stop are ignored because remote users are mixed in as audio only.
     */
    @Override
    public void onUserVideoStart(long uid, int maxProfile) {
    }

    @Override
    public void onUserVideoStop(long uid) {
    }

    @Override
    public void onUserAudioStart(long uid) {
        Log.e(TAG, "NERtc_ onUserAudioStart, uid=" + uid);
        // This is the only place a remote user enters the mix.
        addUserID(uid);
    }

    @Override
    public void onUserAudioStop(long uid) {
        // Audio stop does not remove the user; they stay in the mix until onUserLeave.
        Log.e(TAG, "NERtc_ onUserAudioStop, uid=" + uid);
    }

    @Override
    public void onMediaRelayStatesChange(int state, String lastErrorChannelName) {
        Log.i(TAG, "onMediaRelayStatesChange state=" + state + ", cname=" + lastErrorChannelName);
    }

    @Override
    public void onMediaRelayReceiveEvent(int event, int code, String lastErrorChannelName) {
        Log.i(TAG, "onMediaRelayReceiveEvent event=" + event + ", code=" + code + ", cname=" + lastErrorChannelName);
    }

    @Override
    public void onAddLiveStreamTask(String taskId, int errCode) {
        Log.e(TAG, "NERtc_ onAddLiveStreamTask, taskId=" + taskId + ", errorCode=" + errCode);
        if(ttCallback != null){
            ttCallback.onAddLiveStreamTask(taskId,errCode);
        }
    }

    @Override
    public void onDeleteLiveStreamTask(String taskId, int errCode) {
        // The delete result is only logged and is not forwarded to ttCallback.
        Log.i(TAG, "onDeleteLiveStreamTask, taskId=" + taskId + ", errorCode=" + errCode);
        if (errCode == 0) {
            Log.e(TAG,"添加推流任务成功：taskId " + taskId);
        } else {
            Log.e(TAG,"添加推流任务失败：taskId " + taskId + " , code : " + errCode);
        }
    }

    /**
     * The push state is logged with the task id only, and pushUrl is not logged.
     */
    @Override
    public void onLiveStreamState(String taskId, String pushUrl, int liveState) {
        Log.i(TAG, "onLiveStreamState, taskId=" + taskId + ", liveState=" + liveState);
    }

    /**
     * This and the handlers below take no action on push, reconnect or disconnect events.
     */
    @Override
    public void onStartPushStreaming(int code, long startTime) {
    }

    @Override
    public void onStopPushStreaming(int code) {
    }

    @Override
    public void onReconnectingStart() {
    }

    @Override
    public void onPushStreamingReconnectedSuccess() {
    }

    @Override
    public void onDisconnect(int reason) {
    }

    // 重写错误回调接口
    @Override
    public void onError(int errCode) {
    }

    /**
     * Stops beauty before releasing the engine, then clears the remote ids; liveTask and taskId
     * stay until the next setupNERtc or addLiveStreamTask replaces them.
     */
    public void release() {
        NERtcEx.getInstance().stopBeauty();//关闭美颜步骤
        rtcEx.release();
        userIDs.clear();

    }
}
