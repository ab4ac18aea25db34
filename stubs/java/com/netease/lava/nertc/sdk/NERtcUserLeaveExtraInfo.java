/* Stand-in for the unserved NetEase NERtc SDK: extra data of a user's leave (none here). */
package com.netease.lava.nertc.sdk;

public class NERtcUserLeaveExtraInfo {
}
