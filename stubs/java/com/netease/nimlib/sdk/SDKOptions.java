/* Stand-in for the unserved NetEase NIM SDK: SDK options (none are read by the stand-in). */
package com.netease.nimlib.sdk;

public class SDKOptions {
}
