/*
 * Reads the platform's status_bar_height dimension in pixels, or returns 0 if the resource id is
 * not found.
 */
package com.norlevik.hdms.app.util;

import android.content.Context;

/**
 * 状态栏高度
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
