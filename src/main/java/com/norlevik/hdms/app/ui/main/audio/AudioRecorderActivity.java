/*
 * Records one audio clip through the shared RecordManager and hands the clip's file path back to
 * the caller as an activity result. The record icon toggles start, pause and resume; the re-record
 * icon stops and starts over; the save icon stops so that the library delivers the file. Library
 * state callbacks drive the labels, the icon and a one-second Timer that counts elapsed seconds
 * into countTextView. Whether a finished file closes the screen is decided in onResult by
 * isRe_Record and flag, so the re-record, back-discard and destroy paths each set one of these
 * before calling stop().
 */
package com.norlevik.hdms.app.ui.main.audio;

import android.content.Intent;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.util.PermissionUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.ui.main.audio.constant.AudioRecordState;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录制音频Activity
 */
public class AudioRecorderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A singleton shared beyond this activity, which is why onDestroy detaches both listeners set
     * on it.
     */
    private RecordManager recordManager = RecordManager.getInstance();

    /**
     * Last value passed to setRecordState.
     */
    private int recordState;

    /**
     * True while recording; together with isPause it lets record() choose between start, resume
     * and pause.
     */
    private boolean isRecording;

    /**
     * Set by re-record so that the file produced by its stop() does not finish the activity.
     */
    private boolean isRe_Record = false;

    private boolean isPause;

    public static final int RequestCode_AudioRecorderActivity = 777;

    /**
     * Extra key that holds the recorded file's path in the result Intent.
     */
    public static final String Intent_AudioRecorderActivity_RecordPath = "Intent_AudioRecorderActivity_RecordPath";

    private TextView bottomStatusTextView, statusTextView, countTextView;

    private ImageView recordIcon;

    private Timer timer;

    private String audioRecordPath;

    /**
     * Set when the clip is being discarded (by the discard button or by onDestroy), so onResult
     * returns nothing.
     */
    private boolean flag = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.audio_recorder_layout;
    }

    @Override
    protected void bindView() {
        bottomStatusTextView = (TextView) findViewById(R.id.audio_recorder_bottom_status_textview);
        statusTextView = (TextView) findViewById(R.id.audio_recorder_status_textview);
        countTextView = (TextView) findViewById(R.id.audio_recorder_count_textview);
        recordIcon = (ImageView) findViewById(R.id.audio_recorder_record_icon);
        recordIcon.setOnClickListener(this);
        findViewById(R.id.audio_recorder_re_record_icon).setOnClickListener(this);
        findViewById(R.id.audio_recorder_save_icon).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("录制音频");
        initAudioRecorder();
    }

    private void initAudioRecorder() {
        // The result is ignored here; record() runs the check again and returns early whenever it
        // reports false.
        PermissionUtil.checkPermissionAudioAndStorage(this);

        // Configuration is applied after init: WAV output, a 16000 Hz sample rate and 8-bit PCM,
        // written under cobo/audio/ on external storage. Each config change reads back the current
        // config and stores it with one field changed.
        recordManager.init(StateApplication.getInstance(), true);
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
        String recordDirPath = String.format(Locale.getDefault(),"%s/cobo/audio/", Environment.getExternalStorageDirectory().getAbsolutePath());
        recordManager.changeRecordDir(recordDirPath);


        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                // PAUSE and STOP halt the timer without resetting count, so resuming continues
                // from the same second, and RECORDING restarts the timer. setRecordState changes
                // views only for Pause, Recording and Idle.
                switch (state) {
                    case PAUSE:
                        stopTimer();
                        setRecordState(AudioRecordState.Pause);
                        break;
                    case IDLE:
                        setRecordState(AudioRecordState.Idle);
                        break;
                    case RECORDING:
                        startTimer();
                        setRecordState(AudioRecordState.Recording);
                        break;
                    case FINISH:
                        setRecordState(AudioRecordState.Complete);
                        break;
                    case STOP:
                        stopTimer();
                        setRecordState(AudioRecordState.Stop);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(error);
            }
        });

        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // The path is kept in every case. The result is returned and the screen closed
                // only when the stop came from neither re-record nor discard, as happens after the
                // save icon.
                audioRecordPath = result.getPath();

                if (!isRe_Record && !flag) {

                    Intent intent = new Intent();
                    intent.putExtra(Intent_AudioRecorderActivity_RecordPath, audioRecordPath);
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }
        });
    }


    /**
     * Updates the status labels and the icon for Pause, Recording and Idle. Any other state is
     * stored but leaves the views unchanged.
     */
    public void setRecordState(int recordState) {
        this.recordState = recordState;
        switch (recordState) {
            case AudioRecordState.Pause:
                statusTextView.setText("暂停录制");

                recordIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_audio_recorder_stop));

                bottomStatusTextView.setText("已暂停");

                break;
            case AudioRecordState.Recording:
                statusTextView.setText("正在录制");

                recordIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_audio_recorder_record));

                bottomStatusTextView.setText("录制中");

                break;
            case AudioRecordState.Idle:
                statusTextView.setText("未开始");

                recordIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_audio_recorder_stop));

                bottomStatusTextView.setText("开始录制");

                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_recorder_record_icon:
                isRe_Record = false;
                record();
                break;
            case R.id.audio_recorder_re_record_icon:
                // The stopped clip's file reaches onResult with isRe_Record set and is ignored.
                // Clearing isRecording and isPause makes record() call start() for a fresh file,
                // and the counter display then resets.
                isRe_Record = true;
                recordManager.stop();
                isRecording = false;
                isPause = false;
                record();
                count = 0;
                countTextView.setText("00:00");
                break;
            case R.id.audio_recorder_save_icon:
                // Clears flag so that onResult can return the file that stop() delivers.
                flag = false;
                recordManager.stop();
                isRe_Record = false;
                isRecording = false;
                isPause = false;

                break;
            default:
                break;
        }
    }

    /**
     * Toggles one tap at a time. The first tap, with neither flag set, calls start(); the next tap
     * pauses and sets isPause; the one after resumes. Nothing happens when the permission check
     * fails.
     */
    private void record() {
        if (!PermissionUtil.checkPermissionAudioAndStorage(this)) {
            return;
        }

        if (!isRecording) {
            isRecording = true;
            if (isPause) {
                recordManager.resume();
            } else {
                recordManager.start();
            }
        } else {
            isRecording = false;
            recordManager.pause();
            isPause = true;
        }

    }

    /**
     * Elapsed seconds. It is volatile because the Timer thread increments it while the UI thread
     * resets it.
     */
    private volatile int count;

    /**
     * A new Timer and a new TimerTask are made each time, because a cancelled Timer cannot
     * schedule again and a TimerTask can be scheduled only once. The zero delay makes the first
     * tick fire at once, so a count starting from 0 shows 1 immediately.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        if (task != null)
            task.cancel();
        task = new TimerTask() {
            @Override
            public void run() {
                countAction();
            }
        };
        timer.schedule(task, 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


    /**
     * Initial task that is never scheduled itself; startTimer cancels and replaces it before each
     * schedule.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {

            countAction();

        }
    };

    /**
     * Runs on the Timer thread, so the text update is posted to the main looper. The value is
     * captured first so that the posted code shows the count from this tick.
     */
    private void countAction() {
        final int value = ++count;

        Looper mainLooper = Looper.getMainLooper();
        new Handler(mainLooper).post(new Runnable() {
            @Override
            public void run() {
                countTextView.setText(Utils.phaseSecond(value));
            }
        });
    }


    @Override
    public void onBackPressed() {
        back();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                back();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void back() {
        stopTimer();
        recordManager.pause();
        // Marks the clip as paused if it was recording or already paused, so that the continue
        // button's record() resumes it. An idle recorder stays unpaused and gets a fresh start().
        isPause = isPause || isRecording;
        isRecording = false;
        setRecordState(AudioRecordState.Pause);
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("本次录音未保存，确认放弃该录制吗？")
                .positiveText("继续录制")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        record();

                    }
                })
                .negativeText("放弃")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Setting flag before stop() keeps onResult from returning the discarded
                        // file.
                        flag = true;
                        recordManager.stop();
                        finish();
                    }
                })
                .show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before stop() so the final file is not returned. The listeners are then cleared so
        // the singleton no longer calls into this activity.
        flag = true;
        recordManager.stop();
        stopTimer();
        recordManager.setRecordStateListener(null);
        recordManager.setRecordResultListener(null);
    }
}
