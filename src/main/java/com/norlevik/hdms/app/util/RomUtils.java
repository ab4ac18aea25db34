/*
 * Decides how the app can switch the status bar to dark text by checking the ROM. The checks run
 * in a fixed order: MIUI 6 or later first, then Flyme 4 or later, then stock Android 6.0 or later,
 * with "not available" as the fallback. MIUI is detected from a system property read by
 * reflection, and Flyme from the Build.DISPLAY string.
 */
package com.norlevik.hdms.app.util;

import android.os.Build;

/**
 * 识别 ROM 类型，决定用哪种方式设置状态栏深色字体
 */
public class RomUtils {

    /**
     * These four codes are the only values getLightStatusBarAvailableRomType returns.
     */
    public static final int AvailableRomType_MIUI = 1;
    public static final int AvailableRomType_Flyme = 2;
    public static final int AvailableRomType_AndroidNative = 3;
    public static final int AvailableRomType_NA = 4;

    //1 MIUI（V6及以上）、2 Flyme（4及以上）、3 Android 6.0及以上、4 不支持
    public static int getLightStatusBarAvailableRomType() {
        // MIUI wins over the Android version check, so a MIUI device on Android 6.0 or later still
        // gets code 1.
        if (getMiUIVersion() >= 6) {
            return AvailableRomType_MIUI;
        }
        if (isFlymeV4OrAbove()) {
            return AvailableRomType_Flyme;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return AvailableRomType_AndroidNative;
        }
        return AvailableRomType_NA;
    }

    public static boolean isMiUIV7OrAbove() {
        return getMiUIVersion() >= 7;
    }

    //MIUI 版本号（ro.miui.ui.version.name 形如 V12），非 MIUI 返回 0
    private static int getMiUIVersion() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        try {
            // All non-digits are stripped, so "V12" becomes 12; an empty property becomes "",
            // parseInt throws, and the result is 0.
            return Integer.parseInt(name.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //Build.DISPLAY 形如 "Flyme OS 4.5.4.2U"
    private static boolean isFlymeV4OrAbove() {
        String display = Build.DISPLAY;
        if (display == null || !display.toLowerCase().contains("flyme")) {
            return false;
        }
        String version = display.replaceAll("[^0-9.]", " ").trim();
        try {
            return Integer.parseInt(version.split("[ .]")[0]) >= 4;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Calls the hidden android.os.SystemProperties.get through reflection and returns "" on any
     * failure, so callers never receive null.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object value = clazz.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
