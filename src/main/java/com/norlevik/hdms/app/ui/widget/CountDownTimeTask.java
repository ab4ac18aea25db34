/*
 * Holds one CountDownTimer, rebuilt by every start(). The interface is read at each tick rather
 * than at start, so it can be set or replaced while the timer runs. onUpdate carries no remaining
 * time, so callers track it themselves.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;

/**
 * Waits the given milliseconds, calling onUpdate every second and onFinish at the end, on the
 * main thread. stop() cancels it without onFinish.
 */
public class CountDownTimeTask {

    public interface CountDownInterface {
        void onUpdate();

        void onFinish();
    }

    private final long millis;
    private CountDownInterface countDownInterface;
    private CountDownTimer timer;

    public CountDownTimeTask(Context context, long millis) {
        this.millis = millis;
    }

    public void setCountDownInterface(CountDownInterface countDownInterface) {
        this.countDownInterface = countDownInterface;
    }

    public void start() {
        // Stopping first means a restart begins the full duration again and only one timer fires
        // callbacks.
        stop();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countDownInterface != null) {
                    countDownInterface.onUpdate();
                }
            }

            @Override
            public void onFinish() {
                // The null check lets the timer run and finish with no interface set.
                if (countDownInterface != null) {
                    countDownInterface.onFinish();
                }
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
