/*
 * Stand-in for JieCaoVideoPlayer (the served 4.8.3 and 5.5.4 lack the methods the app overrides).
 * It shows the layout getLayoutId names and keeps the player state that the onState* steps set;
 * a click starts (Preparing) or pauses/resumes. Nothing is decoded: no source is ever given to it.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class JCVideoPlayerStandard extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    private static final int CURRENT_STATE_NORMAL = 0;
    private static final int CURRENT_STATE_PREPARING = 1;
    private static final int CURRENT_STATE_PLAYING = 2;
    private static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    private static final int CURRENT_STATE_PAUSE = 5;
    private static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    private static final int CURRENT_STATE_ERROR = 7;

    private int currentState = CURRENT_STATE_NORMAL;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        setOnClickListener(this);
        setOnTouchListener(this);
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR
                || currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startVideo();
        } else if (currentState == CURRENT_STATE_PLAYING) {
            onStatePause();
        } else if (currentState == CURRENT_STATE_PAUSE) {
            onStatePlaying();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public void startVideo() {
        onStatePreparing();
    }

    public void onVideoRendingStart() {
        onStatePlaying();
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
    }

    public void onStatePlaybackBufferingStart() {
        currentState = CURRENT_STATE_PLAYING_BUFFERING_START;
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
    }

    public void onInfo(int what, int extra) {
    }

    public void onError(int what, int extra) {
        onStateError();
    }

    /** There is no separate full-screen window here; the player stays where it is. */
    public void startWindowFullscreen() {
    }

    /** There is no separate tiny window here; the player stays where it is. */
    public void startWindowTiny() {
    }
}
