/* Stand-in for the unserved NetEase NERtc SDK: engine parameters (none are set by the callers). */
package com.netease.lava.nertc.sdk;

public class NERtcParameters {
}
