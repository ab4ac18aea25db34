/*
 * Screen, keyboard and layout helpers plus duration and size formatting. Pixel conversion and
 * keyboard hiding use the StateApplication context, so they work without a Context argument. The
 * duration formatters truncate fractional input to whole units before splitting it.
 */
package com.norlevik.hdms.app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.norlevik.hdms.app.ui.StateApplication;

import java.util.Random;

/**
 * 尺寸换算、屏幕尺寸、键盘与时长格式化等通用工具
 */
public class Utils {

    public static int dp2px(float dp) {
        float density = StateApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    //[from, to] 之间的随机整数
    public static int random(int from, int to) {
        // Both bounds are included, so random(1, 3) returns 1, 2 or 3; nextInt throws
        // IllegalArgumentException if to is less than from.
        return from + new Random().nextInt(to - from + 1);
    }

    //收起软键盘
    public static void hiddenKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) StateApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports itself active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideNavBar(Activity activity) {
        // Immersive sticky mode lets a swipe show the bars briefly; they hide again without the
        // app resetting the flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    //边距单位为px
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params have no margins are left untouched.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    //分钟转为 x小时y分钟
    public static String minuteChangToHourMinute(double minutes) {
        // The fraction is dropped, so 125.9 becomes 125, which gives "2小时5分钟"; exactly 120 gives
        // "2小时".
        long total = (long) minutes;
        long h = total / 60;
        long m = total % 60;
        if (h > 0) {
            return m > 0 ? h + "小时" + m + "分钟" : h + "小时";
        }
        return m + "分钟";
    }

    //秒数转为 x天x小时x分x秒，省略为0的部分
    public static String secondChangToDayHourMinuteSecond(double seconds) {
        long total = (long) seconds;
        long d = total / 86400;
        long h = total % 86400 / 3600;
        long m = total % 3600 / 60;
        long s = total % 60;
        String result = "";
        if (d > 0) {
            result += d + "天";
        }
        if (h > 0) {
            result += h + "小时";
        }
        if (m > 0) {
            result += m + "分";
        }
        // Zero units are left out, so 90061 gives "1天1小时1分1秒"; an input of 0 still prints "0秒" so
        // the result is never empty.
        if (s > 0 || result.length() == 0) {
            result += s + "秒";
        }
        return result;
    }

    //秒数转为 HH:mm:ss
    public static String phaseSecond(double seconds) {
        long total = (long) seconds;
        // Hours are not wrapped at 24, so 90000 seconds prints "25:00:00".
        return String.format(java.util.Locale.CHINA, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60);
    }

    //字节数转为 B/KB/MB/GB
    public static String formetFileSize(double size) {
        // 1536 bytes gives 1.5 and "KB", which prints as "1.50KB".
        return StrUtils.formatTwoDecimals(StrUtils.getFormatSize(size)) + StrUtils.getPrefix(size);
    }
}
