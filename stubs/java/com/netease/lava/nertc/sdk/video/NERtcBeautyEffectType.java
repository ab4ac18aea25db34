/* Stand-in for the unserved NetEase NERtc SDK: beauty effect kinds (the callers name none). */
package com.netease.lava.nertc.sdk.video;

public enum NERtcBeautyEffectType {
}
