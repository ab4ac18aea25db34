/* Stand-in for the unserved NetEase NELivePlayer SDK: a player with no decoder and no network. It
 * keeps the URL, the surface and the play state (prepared, playing, paused, stopped) and calls the
 * prepared listener on the main thread; position and duration stay 0. */
package com.netease.neliveplayer.sdk;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

public class NELivePlayer {
    public interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }

    public interface OnErrorListener {
        boolean onError(NELivePlayer player, int what, int extra);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private String dataSource;
    private Surface surface;
    private boolean prepared;
    private boolean playing;
    private OnPreparedListener onPreparedListener;
    /**
     * The completion and error listeners are stored but never called, whereas the SDK calls them
     * when playback ends or fails.
     */
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public static NELivePlayer create() {
        return new NELivePlayer();
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDisplay(SurfaceHolder holder) {
        surface = holder == null ? null : holder.getSurface();
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void prepareAsync() {
        // Reports prepared without opening the data source, even a null one.
        main.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(NELivePlayer.this);
                }
            }
        });
    }

    public void start() {
        playing = prepared;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
    }

    public void release() {
        stop();
        main.removeCallbacksAndMessages(null);
        surface = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public void seekTo(long position) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
