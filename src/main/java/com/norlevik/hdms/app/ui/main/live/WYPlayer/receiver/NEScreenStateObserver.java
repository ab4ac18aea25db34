/*
 * Registers a broadcast receiver at construction and records in screenState which of three screen
 * broadcasts arrived last. The receiver is registered on the application context, not on the
 * context passed in.
 */
package com.norlevik.hdms.app.ui.main.live.WYPlayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for screen on, screen off and user present broadcasts and keeps the latest state.
 */
public class NEScreenStateObserver {

    public enum ScreenStateEnum {
        SCREEN_ON, SCREEN_OFF, USER_PRESENT
    }

    /**
     * Null until the first matching broadcast arrives. The receiver writes it on the main thread.
     */
    private ScreenStateEnum screenState;

    public NEScreenStateObserver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registering on the application context keeps the registration from holding on to an
        // activity passed as context.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    screenState = ScreenStateEnum.SCREEN_ON;
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    screenState = ScreenStateEnum.SCREEN_OFF;
                } else {
                    // The filter admits only three actions, so anything that is neither screen on
                    // nor screen off is treated as USER_PRESENT.
                    screenState = ScreenStateEnum.USER_PRESENT;
                }
            }
        }, filter);
    }
}
