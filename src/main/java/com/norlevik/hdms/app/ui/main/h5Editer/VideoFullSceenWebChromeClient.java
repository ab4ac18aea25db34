/*
 * Two fields, the video view and its callback, are the only state. They mark whether a video is
 * currently shown: non-null from a show until the matching hide, null otherwise. onShowCustomView
 * sets both and changes the web view, window flags and orientation. onHideCustomView reverses
 * these and clears both.
 */
package com.norlevik.hdms.app.ui.main.h5Editer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that plays a page's video full screen: the video view is added to the given
 * layout over the web view and the screen turns to landscape; leaving full screen undoes both.
 */
public class VideoFullSceenWebChromeClient extends WebChromeClient {

    private ViewGroup layout;
    private WebView webView;
    private Activity activity;
    private View videoView;
    private CustomViewCallback videoViewCallback;

    public VideoFullSceenWebChromeClient(ViewGroup layout, WebView webView, Activity activity) {
        this.layout = layout;
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show request while a video is up is refused at once through its own callback,
        // so the layout never holds more than one custom view.
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoViewCallback = callback;
        webView.setVisibility(View.GONE);
        layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        // Nothing is showing, so there is nothing to undo.
        if (videoView == null) {
            return;
        }
        layout.removeView(videoView);
        webView.setVisibility(View.VISIBLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Leaving full screen always asks for portrait, whatever orientation the activity had
        // before.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The stored callback is told after the view is gone, then both fields are cleared so the
        // next show request is accepted.
        videoViewCallback.onCustomViewHidden();
        videoView = null;
        videoViewCallback = null;
    }
}
