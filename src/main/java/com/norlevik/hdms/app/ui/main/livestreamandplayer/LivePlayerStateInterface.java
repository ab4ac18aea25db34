/*
 * Callbacks for playback starting, finishing and failing.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer;

public interface LivePlayerStateInterface {
    //播放状态
    void onPlaying();
    //播放结束
    void onFinish();
    //播放失败
    void onError();
}
