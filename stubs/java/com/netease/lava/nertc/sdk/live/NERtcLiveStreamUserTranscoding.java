/* Stand-in for the unserved NetEase NERtc SDK: one user's place in a live-stream layout. */
package com.netease.lava.nertc.sdk.live;

public class NERtcLiveStreamUserTranscoding {
    public enum NERtcLiveStreamVideoScaleMode {
        kNERtcLsModeVideoScaleCropFill
    }

    public long uid;
    public boolean audioPush;
    public boolean videoPush;
    public NERtcLiveStreamVideoScaleMode adaption;
    public int x;
    public int y;
    public int width;
    public int height;
    public int zOrder;
}
