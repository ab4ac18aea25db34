/* Stand-in for the unserved NetEase live-stream capture SDK: a streaming statistics report (the
 * stand-in encodes nothing, so it sends none). */
package com.netease.LSMediaCapture;

public class Statistics {
    public int videoEncodeFrameRate;
    public int videoEncodeBitRate;
    public int audioEncodeBitRate;
    public int totalRealSendBitRate;
    public int videoEncodeWidth;
    public int videoEncodeHeight;
}
