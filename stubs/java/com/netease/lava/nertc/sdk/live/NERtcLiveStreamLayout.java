/* Stand-in for the unserved NetEase NERtc SDK: the canvas of a live-stream task and its users. */
package com.netease.lava.nertc.sdk.live;

import java.util.ArrayList;

public class NERtcLiveStreamLayout {
    public int width;
    public int height;
    public int backgroundColor;
    public ArrayList<NERtcLiveStreamUserTranscoding> userTranscodingList;
    public ArrayList<Object> backgroundImgList;
}
