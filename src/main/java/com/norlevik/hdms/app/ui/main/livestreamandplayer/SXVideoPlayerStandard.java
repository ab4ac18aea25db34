/*
 * Extends the JCVideoPlayerStandard player with its own layout and logs the player's callbacks.
 * Each state and window override writes its name to the log at error level under TAG, then hands
 * off to the base class, so playback behaves exactly as in the parent. init, onClick and onTouch
 * only delegate, without logging. The only change in behavior is the layout that getLayoutId
 * returns.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.norlevik.hdms.app.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class SXVideoPlayerStandard extends JCVideoPlayerStandard{

    private final String TAG = "SXVideoPlayerStandard";

    public SXVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    /**
     * Logging comes before the super call, so the entry shows up even if the base method fails.
     */
    @Override
    public void startVideo() {
        Log.e(TAG, "startVideo");
        super.startVideo();
    }

    @Override
    public void onVideoRendingStart() {
        Log.e(TAG, "onVideoRendingStart");
        super.onVideoRendingStart();
    }

    @Override
    public void onStateNormal() {
        Log.e(TAG, "onStateNormal");
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        Log.e(TAG, "onStatePreparing");
        super.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        Log.e(TAG, "onStatePlaying");
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        Log.e(TAG, "onStatePause");
        super.onStatePause();
    }

    @Override
    public void onStatePlaybackBufferingStart() {
        Log.e(TAG, "onStatePlaybackBufferingStart");
        super.onStatePlaybackBufferingStart();
    }

    @Override
    public void onStateError() {
        Log.e(TAG, "onStateError");
        super.onStateError();
    }

    @Override
    public void onStateAutoComplete() {
        Log.e(TAG, "onStateAutoComplete");
        super.onStateAutoComplete();
    }

    /**
     * Only the callback name is logged, not the what and extra codes.
     */
    @Override
    public void onInfo(int what, int extra) {
        Log.e(TAG, "onInfo");
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        Log.e(TAG, "onError");
        super.onError(what, extra);
    }

    @Override
    public void startWindowFullscreen() {
        Log.e(TAG, "startWindowFullscreen");
        super.startWindowFullscreen();
    }

    @Override
    public void startWindowTiny() {
        Log.e(TAG, "startWindowTiny");
        super.startWindowTiny();
    }

    /**
     * The base player inflates this layout in place of its standard one, so the layout must
     * contain the view IDs the base class looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.live_player_layout;
    }
}
