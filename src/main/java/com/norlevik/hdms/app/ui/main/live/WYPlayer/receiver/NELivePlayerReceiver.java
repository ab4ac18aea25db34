/*
 * BroadcastReceiver whose onReceive takes no action on any intent. The public no-argument
 * constructor lets the platform create it by reflection.
 */
package com.norlevik.hdms.app.ui.main.live.WYPlayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NELivePlayerReceiver extends BroadcastReceiver {
    private static final String TAG = "NELivePlayerReceiver";


    public NELivePlayerReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
