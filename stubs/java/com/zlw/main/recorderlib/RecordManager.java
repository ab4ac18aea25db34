/* Stand-in for the unserved ZlwAudioRecorder library: records nothing. It keeps the settings and
 * the state (idle, recording, paused) and reports each change to the state listener; stop reports
 * STOP and goes back to idle. With no audio there is no file, so the result listener is never
 * called. */
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private RecordConfig config = new RecordConfig();
    private RecordState state = RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void changeRecordDir(String dir) {
        config.setRecordDir(dir);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    private void moveTo(RecordState next) {
        state = next;
        if (stateListener != null) {
            stateListener.onStateChange(next);
        }
    }

    public void start() {
        if (state == RecordState.IDLE) {
            moveTo(RecordState.RECORDING);
        }
    }

    public void pause() {
        if (state == RecordState.RECORDING) {
            moveTo(RecordState.PAUSE);
        }
    }

    public void resume() {
        if (state == RecordState.PAUSE) {
            moveTo(RecordState.RECORDING);
        }
    }

    public void stop() {
        if (state != RecordState.IDLE) {
            moveTo(RecordState.STOP);
            state = RecordState.IDLE;
        }
    }
}
