/*
 * Stand-in for the unserved LoadingAndRetryManager library: wraps an activity's content or a view
 * in a frame that shows either that content or one of the loading, retry and empty layouts
 * (inflated from the BASE_*_LAYOUT_ID the app sets). A view that is already wrapped keeps its frame.
 */
package com.zhy.base.loadandretry;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LoadingAndRetryManager {
    /**
     * Never read in this stub, which has no showLoading; the library has showLoading, which shows
     * the layout set here.
     */
    public static int BASE_LOADING_LAYOUT_ID;
    public static int BASE_RETRY_LAYOUT_ID;
    public static int BASE_EMPTY_LAYOUT_ID;

    private final FrameLayout mLayout;
    private final View mContent;
    private final OnLoadingAndRetryListener mListener;
    private View mRetryView;
    private View mEmptyView;

    public static LoadingAndRetryManager generate(Object activityOrView, OnLoadingAndRetryListener listener) {
        return new LoadingAndRetryManager(activityOrView, listener);
    }

    public LoadingAndRetryManager(Object activityOrView, OnLoadingAndRetryListener listener) {
        mListener = listener;
        View content = activityOrView instanceof Activity
                ? ((ViewGroup) ((Activity) activityOrView).findViewById(android.R.id.content)).getChildAt(0)
                : (View) activityOrView;
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent instanceof WrapLayout) {
            mLayout = (FrameLayout) parent;
            for (int i = mLayout.getChildCount() - 1; i > 0; i--) {
                mLayout.removeViewAt(i);
            }
        } else {
            mLayout = new WrapLayout(content.getContext());
            if (parent != null) {
                int index = parent.indexOfChild(content);
                ViewGroup.LayoutParams params = content.getLayoutParams();
                parent.removeView(content);
                parent.addView(mLayout, index, params);
            }
            mLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mContent = content;
    }

    private View layer(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        View view = LayoutInflater.from(mLayout.getContext()).inflate(layoutId, mLayout, false);
        mLayout.addView(view);
        return view;
    }

    private void showOnly(View shown) {
        if (shown == null) {
            shown = mContent;
        }
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            View child = mLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }

    public void showContent() {
        showOnly(mContent);
    }

    public void showRetry() {
        if (mRetryView == null) {
            mRetryView = layer(BASE_RETRY_LAYOUT_ID);
            if (mRetryView != null && mListener != null) {
                mListener.setRetryEvent(mRetryView);
            }
        }
        showOnly(mRetryView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = layer(BASE_EMPTY_LAYOUT_ID);
            if (mEmptyView != null && mListener != null) {
                mListener.setEmptyEvent(mEmptyView);
            }
        }
        showOnly(mEmptyView);
    }

    /** The frame the manager puts around the content. */
    private static class WrapLayout extends FrameLayout {
        WrapLayout(android.content.Context context) {
            super(context);
        }
    }
}
