/* Stand-in for the unserved NetEase live-stream capture SDK: receives capture events by number. */
package com.netease.LSMediaCapture;

public interface lsMessageHandler {
    void handleMessage(int message, Object object);
}
