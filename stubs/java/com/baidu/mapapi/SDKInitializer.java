/* Stand-in for the unserved Baidu map SDK: initialising needs nothing (the map is a plain view). */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
