/* Stand-in for the unserved Baidu location SDK: once started, and again on each requestLocation,
 * the client reports to its listeners (on the main thread) the fix the device has, the last known
 * location of Android's LocationManager (GPS, so of type TypeGpsLocation), which the host gives;
 * none when the device has none. It makes no address. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        Location fix = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) return;
        BDLocation location = new BDLocation();
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setLocType(BDLocation.TypeGpsLocation);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(location);
        });
    }

    public void requestLocation() {
        start();
    }

    public void stop() {
    }
}
