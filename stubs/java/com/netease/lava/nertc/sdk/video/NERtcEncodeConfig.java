/* Stand-in for the unserved NetEase NERtc SDK: video encoding settings. */
package com.netease.lava.nertc.sdk.video;

public class NERtcEncodeConfig {
    public enum NERtcVideoFrameRate {
        FRAME_RATE_FPS_15
    }

    public NERtcVideoFrameRate frameRate;
}
