/* Stand-in for the unserved NetEase NERtc SDK: engine options (kept, not used: no log is written). */
package com.netease.lava.nertc.sdk;

public class NERtcOption {
    public String logDir;
    public int logLevel;
}
