/*
 * A video player built on JzvdStd that adds a learner watermark, a scrolling tips line and a
 * playback-speed button. init reads the theme configuration to decide which overlays appear, and
 * fills the watermark from the current user's stored profile. It wires the speed button to a
 * TTSpeedView that is created when first needed, and the chosen speed is applied through
 * mediaInterface. setSpeedup shows or hides that button. The state and error callbacks log at
 * error level under TAG before delegating to JzvdStd.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.ProfileDaoImpl;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.util.ToastUtil;
import com.xiaweizi.marquee.MarqueeTextView;

public class TTVideoPlayerStandard extends JzvdStd {

    private final String TAG = "SXVideoPlayerStandard";
    private TextView speedTextView;
    private boolean flag = true;
    private TTSpeedView speedView;
    private RoundRelateLayout learnerInfoLayout;
    private MarqueeTextView marqueeTextView;
    private TextView learnerInfoTextView;

    private boolean speedup;

    public TTVideoPlayerStandard(Context context) {
        super(context);
    }

    public TTVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (textureViewContainer != null) {
            textureViewContainer.setBackgroundColor(getResources().getColor(R.color.black));
        }

        speedTextView = findViewById(R.id.tt_player_speed_textview);

        learnerInfoLayout = findViewById(R.id.tt_player_learner_info_layout);
        learnerInfoTextView = findViewById(R.id.tt_player_learner_info_textview);
        marqueeTextView = findViewById(R.id.marquee_textview);

        ThemeConfigs configs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        // The watermark appears only when configs exist, waterprint is on and the learner layout
        // is not marked hidden; otherwise it is GONE. If no profile is found, the text keeps its
        // layout default.
        if (configs != null && configs.isWaterprint() && !configs.isLearnInfoLayoutHidden()) {
            learnerInfoLayout.setVisibility(VISIBLE);
            Profile profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
            if (profile != null) {
                // A null or empty serial shows the name alone.
                if (profile.getEmpserial() != null && profile.getEmpserial().length() > 0) {
                    learnerInfoTextView.setText(profile.getName() + " " + profile.getEmpserial());
                } else {
                    learnerInfoTextView.setText(profile.getName());
                }
            }
        } else {
            learnerInfoLayout.setVisibility(GONE);
        }

        // The tips line needs showTips plus the same hidden flag, and getCourseTips must be
        // non-null here. The scroll duration is 250 per character, so 20 characters give 5000.
        if (configs != null && configs.isShowTips() && !configs.isLearnInfoLayoutHidden()) {
            marqueeTextView.setVisibility(VISIBLE);
            marqueeTextView.setText(configs.getCourseTips());
            marqueeTextView.setRndDuration(configs.getCourseTips().length() * 250);
            marqueeTextView.invalidate();
            marqueeTextView.startScroll();
        } else {
            marqueeTextView.setVisibility(GONE);
        }

        speedTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A speed can only be set once playback has created mediaInterface. Before that, a
                // toast is shown and no picker opens.
                if (mediaInterface == null) {
                    ToastUtil.showShortToast("请在开始播放后再设置倍速");
                    return;
                }
                if (speedView == null) {
                    // The picker is created on the first tap and then reused, so its selection
                    // carries over between openings.
                    speedView = new TTSpeedView(context).setOnItemClickListener(new TTSpeedView.TTSpeedViewOnItemClickListener() {
                        @Override
                        public boolean onItemClick(float speed, String speedTitle) {
                            // Returning true here stops TTSpeedView from moving its selection,
                            // because no speed was applied.
                            if (mediaInterface == null) {
                                ToastUtil.showShortToast("请在开始播放后再设置倍速");
                                return true;
                            }
                            // Only factors from 0.5 to 2 inclusive are applied, and the button
                            // label then shows the picked title. Returning false lets the picker
                            // mark the tapped item selected.
                            if (speed >= 0.5 && speed <= 2) {
                                mediaInterface.setSpeed(speed);
                                speedTextView.setText(speedTitle);
                            }
                            return false;
                        }
                    });
                }
                speedView.showAsDropDown(speedTextView);
            }
        });
    }

    /**
     * Must be called after init, which assigns speedTextView. The flag is stored and the button's
     * visibility follows it.
     */
    public void setSpeedup(boolean open) {
        this.speedup = open;
        if (open) {
            speedTextView.setVisibility(VISIBLE);
        } else {
            speedTextView.setVisibility(GONE);
        }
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
     * Logs at error level under TAG and then delegates; the state and error overrides below follow
     * the same pattern.
     */
    @Override
    public void startVideo() {
        Log.e(TAG,"startVideo");
        super.startVideo();
    }

    @Override
    public void onStateNormal() {
        Log.e(TAG,"onStateNormal");
        super.onStateNormal();
    }

    /**
     * flag is true from construction and never reassigned, so the battery and time layout is
     * always hidden in fullscreen.
     */
    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        if (flag) {
            batteryTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatePreparing() {
        Log.e(TAG,"onStatePreparing");
        super.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        Log.e(TAG,"onStatePlaying");
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        Log.e(TAG,"onStatePause");
        super.onStatePause();
    }

    @Override
    public void onStateError() {
        Log.e(TAG,"onStateError");
        super.onStateError();
    }

    @Override
    public void onStateAutoComplete() {
        Log.e(TAG,"onStateAutoComplete");
        super.onStateAutoComplete();
    }

    @Override
    public void onInfo(int what, int extra) {
        Log.e(TAG,"onInfo");
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        Log.e(TAG,"onError");
        super.onError(what, extra);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tt_player_layout;
    }
}
