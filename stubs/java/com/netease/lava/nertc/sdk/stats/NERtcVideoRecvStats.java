/* Stand-in for the unserved NetEase NERtc SDK: a statistics report (the stand-in sends none). */
package com.netease.lava.nertc.sdk.stats;

public class NERtcVideoRecvStats {
}
