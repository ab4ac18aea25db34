/*
 * Stand-in for the unserved Cockroach 2.x library. It does not keep the main loop alive after a
 * crash: install only tells the handler about an uncaught exception and then hands it on to the
 * handler that was installed before, so the process ends as it would without Cockroach.
 */
package com.wanjian.cockroach;

import android.content.Context;

public final class Cockroach {
    public static void install(Context context, final ExceptionHandler handler) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handler.onUncaughtExceptionHappened(thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
