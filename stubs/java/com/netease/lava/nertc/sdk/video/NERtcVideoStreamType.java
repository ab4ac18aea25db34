/* Stand-in for the unserved NetEase NERtc SDK: local stream kind. */
package com.netease.lava.nertc.sdk.video;

public enum NERtcVideoStreamType {
    kNERtcVideoStreamTypeMain
}
