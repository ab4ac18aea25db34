/* Stand-in for the unserved NetEase NERtc SDK: local video size and orientation. */
package com.netease.lava.nertc.sdk.video;

public class NERtcVideoConfig extends NERtcEncodeConfig {
    public enum NERtcVideoOutputOrientationMode {
        VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_LANDSCAPE
    }

    public int width;
    public int height;
    public NERtcVideoOutputOrientationMode orientationMode;
}
