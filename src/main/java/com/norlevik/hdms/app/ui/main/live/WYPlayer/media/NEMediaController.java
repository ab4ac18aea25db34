/*
 * Keeps a shown/hidden flag for a frame layout, mirrors it in the visibility, and calls the
 * matching optional listener after each change. show and hide notify on every call, even when the
 * state does not change. destroy clears both listeners, so a view that still holds the controller
 * gets no more callbacks.
 */
package com.norlevik.hdms.app.ui.main.live.WYPlayer.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Plain controller bar over the video view: shown and hidden by taps, telling its listeners.
 */
public class NEMediaController extends FrameLayout {

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;
    /**
     * Set only by show and hide. NEVideoView reads it to decide which of the two a tap calls.
     */
    private boolean mShowing;

    public NEMediaController(Context context) {
        super(context);
    }

    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        mShowing = true;
        setVisibility(View.VISIBLE);
        if (mShownListener != null) {
            mShownListener.onShown();
        }
    }

    public void hide() {
        mShowing = false;
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        setVisibility(View.GONE);
        if (mHiddenListener != null) {
            mHiddenListener.onHidden();
        }
    }

    public void destroy() {
        mShownListener = null;
        mHiddenListener = null;
    }
}
