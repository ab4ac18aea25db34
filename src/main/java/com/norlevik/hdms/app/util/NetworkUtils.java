/*
 * Both methods read the active network from ConnectivityManager. A missing service, no active
 * network or one that is not connected counts as no network.
 */
package com.norlevik.hdms.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态查询
 */
public class NetworkUtils {

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    //无网络、wifi 或移动网络
    public static NetworkReceiver.NetworkState getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkReceiver.NetworkState.NONE;
        }
        // Any connected type other than wifi, ethernet included, is reported as GPRS.
        return info.getType() == ConnectivityManager.TYPE_WIFI
                ? NetworkReceiver.NetworkState.WIFI : NetworkReceiver.NetworkState.GPRS;
    }
}
