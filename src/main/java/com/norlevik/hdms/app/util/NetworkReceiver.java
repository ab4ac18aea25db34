/*
 * Broadcast receiver that saves the current connection type in a static field each time it fires,
 * then rebroadcasts a simpler connected flag through the application context. The static isWifi,
 * isGPRS and isConnected read the last saved value, which is NONE until the first broadcast
 * arrives.
 */
package com.norlevik.hdms.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlevik.hdms.app.ui.StateApplication;

public class NetworkReceiver extends BroadcastReceiver {


    public enum NetworkState{
        /**
         * NONE:无网络
         * GPRS:流量
         * Wifi:wifi
         */
        NONE,GPRS,WIFI
    }
    /**
     * Shared by every instance and read by the static queries, so it holds the most recent reading
     * from any receiver.
     */
    private static NetworkState mNetworkState=NetworkState.NONE;

    @Override
    public void onReceive(Context context, Intent intent) {
        mNetworkState= NetworkUtils. getNetworkState(context);
        Intent sIntent=new Intent();
        sIntent.setAction("NetWorkChange_ACTION");
        // The extra is 1 for either WIFI or GPRS and 0 only for NONE.
        sIntent.putExtra("Intent_NetWorkChange_Status",mNetworkState==NetworkState.NONE? 0:1);
        StateApplication.getContext().sendBroadcast(sIntent);

    }
    //是否是wifi状态
    public static boolean isWifi(){
       return mNetworkState==NetworkState.WIFI;
    }
    //流量状态
    public static boolean isGPRS(){
        return mNetworkState==NetworkState.GPRS;
    }
    //是否有网络连接
    public static boolean isConnected(){

        return mNetworkState!=NetworkState.NONE;
    }

}
