/*
 * Shows one audio item with a cover image, a play/pause button, a seek bar, elapsed and total time
 * labels and an optional speed selector, and streams the node's content URL through a MediaPlayer.
 * setNode stores the node, fills the bar and labels from its saved record and starts asynchronous
 * preparation; play clicks start audio only after the prepare callback sets the prepared flag.
 * While audio plays, a one-second Timer posts updateProgress to the main thread, which moves the
 * bar and writes the position back into the node. The node's media record, in whole seconds, is
 * therefore the resume point shared by play, seek, timer ticks and completion.
 */
package com.norlevik.hdms.app.ui.main.task.fragment.subviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.ui.widget.TTSpeedView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.Utils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the click listener only for the play icon; the speed label gets its own listener
 * in initView.
 */
public class OnlineStudyAudioView extends LinearLayout implements View.OnClickListener {

    private final String TAG = "OnlineStudyAudioView";
    private SeekBar progressBar;
    private TextView curTimeTextView;
    private TextView totalTimeTextView;
    private TextView speedTextView;
    private ImageView playIcon;
    private ImageView icon;
    private TTSpeedView speedView;


    private Context mContext;
    private Timer progressTimer;
    /**
     * Replaced by a fresh task in startProgressTimer, because a cancelled TimerTask cannot be
     * scheduled again.
     */
    private TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * Last position read from the player, in milliseconds.
     */
    private int currentPosition;
    private boolean prepared = false;
    /**
     * Cached result returned by isPlaying() when the player throws.
     */
    private boolean isPlaying = false;
    private MediaPlayer mediaPlayer;
    private CourseNode node;
    private boolean speedup;

    public OnlineStudyAudioView(Context context) {
        this(context, null);
    }

    public OnlineStudyAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineStudyAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflates into this view itself, so the findViewById calls in initView resolve against
        // its children.
        View.inflate(context, R.layout.online_study_audio_layout, this);
        initView();
    }

    private void initView() {
        icon = findViewById(R.id.online_study_audio_icon);
        playIcon = findViewById(R.id.online_study_audio_play_textview);
        curTimeTextView = findViewById(R.id.online_study_audio_cur_time_textview);
        totalTimeTextView = findViewById(R.id.online_study_audio_total_time_textview);
        speedTextView = findViewById(R.id.online_study_audio_speed_textview);
        progressBar = findViewById(R.id.online_study_audio_progress);
        // Bar progress is measured in whole seconds, the unit seek and updateProgress also use.
        progressBar.setProgress(0);
        playIcon.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Timer ticks are stopped while dragging so updateProgress does not pull the thumb
                // back to the player position under the finger.
                cancelProgressTimer();
                // Every ancestor is told not to intercept, so scrolling containers do not take
                // over the drag; onStopTrackingTouch clears this again.
                ViewParent vpdown = getParent();
                while (vpdown != null) {
                    vpdown.requestDisallowInterceptTouchEvent(true);
                    vpdown = vpdown.getParent();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The restarted timer's first tick is posted to the main thread, so it runs only
                // after this callback has finished and the seek below has been issued.
                startProgressTimer();
                ViewParent vpup = getParent();
                while (vpup != null) {
                    vpup.requestDisallowInterceptTouchEvent(false);
                    vpup = vpup.getParent();
                }

                // Thumb at 75 becomes a seek to 75000 ms.
                int pos = seekBar.getProgress();
                seek(pos);
                Log.i(TAG, "seekTo " + pos + " [" + this.hashCode() + "] ");
            }
        });

        speedTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The speed popup is built on the first tap and reused afterward.
                if (speedView == null) {
                    speedView = new TTSpeedView(mContext).setOnItemClickListener(new TTSpeedView.TTSpeedViewOnItemClickListener() {
                        @Override
                        public boolean onItemClick(float speed, String speedStr) {
                            // Speeds outside 0.5 to 2 are ignored, leaving both the player and the
                            // label unchanged.
                            if (speed < 0.5 || speed > 2) {
                                return false;
                            }

                            // PlaybackParams exist only from API 23; on older devices only the
                            // label text changes.
                            if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                setPlaySpeed(speed);
                            }
                            speedTextView.setText(speedStr);
                            return false;
                        }
                    });
                }
                speedView.showAsDropDown(speedTextView);
            }
        });
    }

    public void setNode(CourseNode node) {
        if (node == null) {
            return;
        }
        this.node = node;
        // The params object is captured here and resized later in onLoadingComplete.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
        ImageLoaderUtil.sx_displayImage(node.getImage(), icon, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Requiring a positive width keeps the division below from dividing by zero.
                if (loadedImage != null && loadedImage.getWidth() > 0) {
                    int screenWidth = Utils.getScreenWidth(mContext);
                    // Keeps the image's aspect ratio at full screen width, e.g. screen 1080 and
                    // image 800x600 give height 1080*600/800 = 810.
                    int height = screenWidth * loadedImage.getHeight() / loadedImage.getWidth();
                    lp.width = screenWidth;
                    lp.height = height;
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // Bar and labels are filled from the saved record before any playback, so the thumb
        // already shows the resume point, e.g. record 90 puts the thumb at 90.
        progressBar.setMax(node.getContentMins());
        progressBar.setProgress((int) node.getMediaRecord());
        curTimeTextView.setText(StrUtils.parseToTimeFormat((int) node.getMediaRecord()));
        totalTimeTextView.setText(StrUtils.parseToTimeFormat(node.getContentMins()));
        playOnlineSound(node.getContent_url());
    }

    private void playOnlineSound(String url) {
        try {
            // If setDataSource throws, the catch below leaves prepared false, so later play clicks
            // only log a warning.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Log.e(TAG, "onPrepared");
                    // This flag is the only gate checked before start() in onClick.
                    prepared = true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end of playback the icon is reset, the progress timer stops and the
                    // record returns to the start, so the next play begins from the beginning.
                    playIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_course_audio_play));
                    cancelProgressTimer();
                    // With the record at zero, the next play click seeks to 0 and restarts from
                    // the beginning.
                    node.setMediaRecord(0);
                    Log.e(TAG, "onCompletion: play sound.");
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Log.e(TAG, "Play online sound onError: " + i + ", " + i1);
                    // Returning false makes MediaPlayer also call the completion listener, so an
                    // error resets the icon, timer and record as well.
                    return false;
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "url: ", e);
        }
    }

    @Override
    public void onClick(View view) {
        // 在主线程中切换播放/暂停
        Looper looper = Looper.getMainLooper();
        Handler playHandler = new Handler(looper);
        playHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Calling isPlaying() on a player in an invalid state throws
                    // IllegalStateException; the outer catch then makes the click do nothing.
                    if (!mediaPlayer.isPlaying()) {
                        if (prepared) {
                            try {
                                mediaPlayer.start();
                                // The record is applied after start(), so playback resumes at the
                                // saved second, e.g. record 42 seeks to 42000 ms.
                                seek((int) node.getMediaRecord());
                                playIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_course_audio_pause));
                                // Progress ticks run only while audio plays and stop on pause,
                                // completion, onPause and release.
                                startProgressTimer();
                            } catch (Exception e) {
                                Log.e(TAG, "Play error: ", e);
                                return;
                            }
                        } else {
                            Log.w(TAG, "Not prepared");
                        }
                    } else {
                        // The record already holds the value from the last tick, so the next start
                        // resumes up to a second before the pause point.
                        mediaPlayer.pause();
                        playIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_course_audio_play));
                        cancelProgressTimer();
                    }


                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the main thread through the timer's posted Runnable. Milliseconds are truncated to
     * whole seconds, e.g. 65432 ms becomes 65 for the label, the bar and the record.
     */
    private void updateProgress() {
        try {
            currentPosition = mediaPlayer.getCurrentPosition();
            curTimeTextView.setText(StrUtils.parseToTimeFormat(currentPosition / 1000));
            progressBar.setProgress(currentPosition / 1000);
            node.setMediaRecord(currentPosition / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects seconds. Bar and label are set before seekTo, so they move even if the player
     * throws.
     */
    private void seek(int time) {
        try {
            progressBar.setProgress(time);
            curTimeTextView.setText(StrUtils.parseToTimeFormat(time));
            mediaPlayer.seekTo(time * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            // Nulling the field afterwards lets startProgressTimer tell that no timer is running
            // and create a new one.
            progressTimer.purge();
            progressTimer = null;
        }
        if (progressTask != null) {
            // The task is cancelled separately as well, since it is replaced rather than reused.
            progressTask.cancel();
        }
    }

    private void startProgressTimer() {
        // Clearing any existing timer first keeps only one one-second tick running when start is
        // called repeatedly.
        cancelProgressTimer();
        progressTimer = new Timer();
        if (progressTask != null) {
            progressTask.cancel();
        }

        progressTask = new TimerTask() {
            @Override
            public void run() {
                // 计时器在后台线程运行，界面更新需切换到主线程
                Looper looper = Looper.getMainLooper();
                Handler playHandler = new Handler(looper);
                playHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();

                    }
                });

            }
        };

        // First tick right away, then one every 1000 ms until cancelled.
        progressTimer.schedule(progressTask, 0, 1000);
    }

    /**
     * Returns true only when the new params were applied; any exception from the player is logged
     * and yields false.
     */
    private boolean setPlaySpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                playbackParams.setSpeed(speed);
                mediaPlayer.setPlaybackParams(playbackParams);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "setPlaySpeed: ", e);
            }
        }
        return false;
    }

    /**
     * Falls back to the last cached value when the player throws, for example after release.
     */
    public boolean isPlaying() {
        try {
            isPlaying = mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return isPlaying;
    }

    public void release() {
        // Stops the timer, then frees the player; later calls on it throw IllegalStateException,
        // which onClick and isPlaying catch.
        playIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_course_audio_play));
        cancelProgressTimer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public void setSpeedup(boolean speedup) {
        this.speedup = speedup;
        // Precondition: the total-time label's parent is a RelativeLayout, or this cast fails. A
        // 60 dp end margin leaves room for the visible speed label; otherwise 10 dp is used.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) totalTimeTextView.getLayoutParams();
        if (speedup) {
            speedTextView.setVisibility(View.VISIBLE);
            layoutParams.setMarginEnd(Utils.dp2px(60));
        } else {
            speedTextView.setVisibility(View.GONE);
            layoutParams.setMarginEnd(Utils.dp2px(10));
        }
        totalTimeTextView.setLayoutParams(layoutParams);
    }

    public void onPause() {
        if (mediaPlayer != null) {
            // Unlike release, the player is kept, so a later play click can start it again from
            // the saved record.
            mediaPlayer.pause();
        }
        // Icon and timer are reset even when there is no player.
        playIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_course_audio_play));
        cancelProgressTimer();
    }
}
