/* Stand-in for the unserved NetEase NERtc SDK: remote stream quality. */
package com.netease.lava.nertc.sdk.video;

public enum NERtcRemoteVideoStreamType {
    kNERtcRemoteVideoStreamTypeHigh
}
