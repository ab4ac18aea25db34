/* Stand-in for the unserved NetEase NERtc SDK: an engine with no media and no network. It keeps
 * its settings and answers join/leave for the local user through the callback, on the main thread,
 * as a room with nobody else in it would. Calls return 0 on success, -1 when not initialised or
 * not in a channel. */
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

public class NERtc {
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected AbsNERtcCallbackEx callback;
    protected String channelName;
    private NERtcParameters parameters;
    private NERtcStatsObserver statsObserver;
    private NERtcVideoView localView;
    private NERtcVideoConfig videoConfig;
    private int channelProfile;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private boolean frontCamera = true;

    public static NERtc getInstance() {
        return NERtcEx.getInstance();
    }

    public int init(Context context, String appKey, AbsNERtcCallbackEx callback, NERtcOption option) {
        this.callback = callback;
        return 0;
    }

    public void release() {
        channelName = null;
        callback = null;
        main.removeCallbacksAndMessages(null);
    }

    public void setParameters(NERtcParameters parameters) {
        this.parameters = parameters;
    }

    public void setStatsObserver(NERtcStatsObserver observer) {
        statsObserver = observer;
    }

    public int joinChannel(String token, final String channelName, final long uid) {
        if (callback == null || channelName == null) {
            return -1;
        }
        this.channelName = channelName;
        final long start = System.currentTimeMillis();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The channel id here is only the name's hash code read as an unsigned 32-bit
                    // number (a hashCode of -1 gives 4294967295), not an id assigned by the
                    // service as in the SDK.
                    callback.onJoinChannel(0, channelName.hashCode() & 0xffffffffL, System.currentTimeMillis() - start, uid);
                }
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (callback == null || channelName == null) {
            return -1;
        }
        channelName = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLeaveChannel(0);
                }
            }
        });
        return 0;
    }

    public int enableLocalAudio(boolean enable) {
        audioEnabled = enable;
        return 0;
    }

    public int enableLocalVideo(boolean enable) {
        videoEnabled = enable;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setupLocalVideoCanvas(NERtcVideoView view) {
        localView = view;
        return 0;
    }

    /** Nobody else is in the room, so there is no remote video to show. */
    public int setupRemoteVideoCanvas(NERtcVideoView view, long uid) {
        return -1;
    }

    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType type, boolean subscribe) {
        return -1;
    }

    public int startVideoPreview(NERtcVideoStreamType type) {
        return localView == null ? -1 : 0;
    }

    public int setLocalVideoConfig(NERtcVideoConfig config, NERtcVideoStreamType type) {
        videoConfig = config;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }
}
