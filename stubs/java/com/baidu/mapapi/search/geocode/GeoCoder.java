/* Stand-in for the unserved Baidu map SDK: geocoding needs the map service, which the stand-in
 * does not have, so every lookup reports RESULT_NOT_FOUND (a reverse lookup keeps its point but
 * finds no address), on the main thread; after destroy it reports nothing more. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, option.location);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
