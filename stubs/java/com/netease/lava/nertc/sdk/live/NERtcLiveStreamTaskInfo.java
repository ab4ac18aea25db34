/* Stand-in for the unserved NetEase NERtc SDK: a live-stream task (push URL and layout). */
package com.netease.lava.nertc.sdk.live;

public class NERtcLiveStreamTaskInfo {
    public enum NERtcLiveStreamMode {
        kNERtcLsModeVideo
    }

    public String taskId;
    public String url;
    public boolean serverRecordEnabled;
    public NERtcLiveStreamMode liveMode;
    public NERtcLiveStreamLayout layout;
}
