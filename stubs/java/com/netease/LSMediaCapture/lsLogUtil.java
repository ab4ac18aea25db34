/* Stand-in for the unserved NetEase live-stream capture SDK: log levels. */
package com.netease.LSMediaCapture;

public class lsLogUtil {
    public enum LogLevel {
        INFO
    }
}
