/* Stand-in for the unserved old WeChat SDK (libammsdk): the package name of the running app. */
package com.tencent.mm.sdk.platformtools;

import android.app.ActivityThread;
import android.app.Application;

public class MMApplicationContext {
    public static String getPackageName() {
        Application application = ActivityThread.currentApplication();
        return application == null ? null : application.getPackageName();
    }
}
