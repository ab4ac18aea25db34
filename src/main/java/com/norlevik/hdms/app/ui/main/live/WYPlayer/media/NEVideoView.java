/*
 * Wraps one NELivePlayer around this surface and drives the buffering view, the live label, the
 * tool bars and the screen orientation. The player is created on the first start, prepared
 * asynchronously and started from its prepared callback; later start calls only resume it. The
 * surface holder is tracked through the SurfaceHolder callbacks, so the player gets its display
 * whether the surface or the player comes first. destroy releases the player and clears the
 * reference, so the next start builds a fresh one from mPath.
 */
package com.norlevik.hdms.app.ui.main.live.WYPlayer.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.neliveplayer.sdk.NELivePlayer;

/**
 * Surface that plays a live stream through NELivePlayer, showing the buffering view until the
 * player is prepared and the live label while it plays.
 */
public class NEVideoView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * True between startWindowFullscreen and quitFullScreen. It is public, so hosts read it
     * directly.
     */
    public boolean isFullScreen;

    private NELivePlayer mPlayer;
    private String mPath;
    private SurfaceHolder mHolder;
    private NEMediaController mMediaController;
    private View mBuffer;
    private TextView mLiveStatus;
    private Activity mActivity;
    private RelativeLayout mToolView, mTopView;
    /**
     * Set only when stopPlayWithBackground actually paused a playing stream, so
     * restorePlayWithForeground resumes only what was paused there.
     */
    private boolean mPausedInBackground;

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setBufferStrategy(int strategy) {
    }

    public void setMediaType(String type) {
    }

    public void setHardwareDecoder(boolean hardware) {
    }

    public void setEnableBackgroundPlay(boolean enable) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setMediaController(NEMediaController controller) {
        mMediaController = controller;
    }

    public void setBufferingIndicator(View buffer) {
        mBuffer = buffer;
    }

    public void setLiveStatus(TextView liveStatus) {
        mLiveStatus = liveStatus;
    }

    /**
     * The activity is kept for the orientation changes, and the two bars are kept so taps can
     * toggle them together with the controller.
     */
    public void setToolView(Activity activity, RelativeLayout toolView, RelativeLayout topView, ViewGroup container, NEVideoView videoView, boolean isHost) {
        mActivity = activity;
        mToolView = toolView;
        mTopView = topView;
    }

    public void setVideoPath(String path) {
        mPath = path;
    }

    public void start() {
        if (mPlayer == null) {
            mPlayer = NELivePlayer.create();
            // mPath must be set through setVideoPath before the first start. A later setVideoPath
            // does not change a player that already exists.
            mPlayer.setDataSource(mPath);
            mPlayer.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
                @Override
                public void onPrepared(NELivePlayer player) {
                    if (mBuffer != null) {
                        mBuffer.setVisibility(View.GONE);
                    }
                    if (mLiveStatus != null) {
                        mLiveStatus.setVisibility(View.VISIBLE);
                    }
                    // Playback begins only here, after preparation finishes, so the buffering view
                    // stays visible until the stream is ready.
                    player.start();
                }
            });
            if (mBuffer != null) {
                mBuffer.setVisibility(View.VISIBLE);
            }
            // If the surface does not exist yet, surfaceCreated attaches it once it does.
            if (mHolder != null) {
                mPlayer.setDisplay(mHolder);
            }
            mPlayer.prepareAsync();
        } else {
            mPlayer.start();
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void stopPlayWithBackground() {
        // Pauses only a playing stream. A second call finds nothing playing and leaves the flag as
        // the first call set it.
        if (isPlaying()) {
            mPlayer.pause();
            mPausedInBackground = true;
        }
    }

    public void restorePlayWithForeground() {
        if (mPlayer != null && mPausedInBackground) {
            mPlayer.start();
            mPausedInBackground = false;
        }
    }

    public void startWindowFullscreen() {
        isFullScreen = true;
        if (mActivity != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void quitFullScreen() {
        isFullScreen = false;
        if (mActivity != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void destroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && mMediaController != null) {
            // The bars take the opposite of the controller's current state, so when the controller
            // is showing, both bars are hidden along with it and all three stay in step.
            int visible = mMediaController.isShowing() ? View.GONE : View.VISIBLE;
            if (mToolView != null) {
                mToolView.setVisibility(visible);
            }
            if (mTopView != null) {
                mTopView.setVisibility(visible);
            }
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        // Consumes every touch, so the gesture's ACTION_UP reaches this view. Each completed tap
        // toggles once.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a player created after this point waits for the next surfaceCreated and
        // does not use a destroyed holder.
        mHolder = null;
    }
}
