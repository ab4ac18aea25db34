/* Stand-in for the unserved NetEase NERtc SDK: room events for the local user; every event does
 * nothing unless overridden. The stand-in has no remote users, so only join/leave are called. */
package com.netease.lava.nertc.sdk;

public abstract class AbsNERtcCallbackEx {
    public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
    }

    public void onLeaveChannel(int result) {
    }

    public void onUserJoined(long uid) {
    }

    public void onUserJoined(long uid, NERtcUserJoinExtraInfo joinExtraInfo) {
    }

    public void onUserLeave(long uid, int reason) {
    }

    public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo) {
    }

    public void onUserVideoStart(long uid, int maxProfile) {
    }

    public void onUserVideoStop(long uid) {
    }

    public void onUserAudioStart(long uid) {
    }

    public void onUserAudioStop(long uid) {
    }

    public void onMediaRelayStatesChange(int state, String lastErrorChannelName) {
    }

    public void onMediaRelayReceiveEvent(int event, int code, String lastErrorChannelName) {
    }

    public void onLiveStreamState(String taskId, String pushUrl, int liveState) {
    }

    public void onStartPushStreaming(int code, long startTime) {
    }

    public void onStopPushStreaming(int code) {
    }

    public void onReconnectingStart() {
    }

    public void onPushStreamingReconnectedSuccess() {
    }

    public void onDisconnect(int reason) {
    }

    public void onError(int errCode) {
    }
}
