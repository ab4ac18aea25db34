/*
 * View helpers for shadows, visibility, password visibility, layout removal and the soft keyboard.
 * Shadows come from an outline provider plus elevation, which the platform draws from API 21 on.
 * The round-shadow variants pass outline shaping to ShadowOutlineProvider or
 * ShadowCustomMarginOutlineProvider, and button styling goes to ButtonUtil.
 */
package com.norlevik.hdms.app.util;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图工具：阴影、显隐、按钮状态、密码明暗文、键盘
 */
public class ViewUtil {

    public static void setInputButtonState(TextView btn, boolean enable) {
        ButtonUtil.setInputButtonState(btn, enable);
    }

    //标题栏等的底部阴影
    public static void addBottomShadow(Context context, View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        // The top shadow uses 6 dp of elevation against 3 dp here, so the bottom menu casts a
        // stronger shadow than the title bar.
        view.setElevation(Utils.dp2px(3));
    }

    //底部菜单等的顶部阴影
    public static void addTopShadow(Context context, View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        view.setElevation(Utils.dp2px(6));
    }

    //卡片圆角阴影，边距见 ShadowOutlineProvider
    public static void addRoundShadow(Context context, View view) {
        view.setOutlineProvider(new ShadowOutlineProvider());
        view.setElevation(Utils.dp2px(3));
    }

    //卡片圆角阴影，边距单位dp
    public static void addRoundShadow(Context context, View view, int left, int top, int right, int bottom) {
        view.setOutlineProvider(new ShadowCustomMarginOutlineProvider(left, top, right, bottom));
        view.setElevation(Utils.dp2px(3));
    }

    /**
     * 切换密码明文/暗文，返回切换后的状态（true为明文）；图标以选中状态表示明文
     */
    public static boolean showOrHidePwd(ImageView icon, EditText editText, boolean show) {
        // The parameter is the current state, and it is flipped first, so passing false shows the
        // password and returns true.
        show = !show;
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // The cursor is moved back to the end of the text after the transformation method changes.
        editText.setSelection(editText.getText().length());
        icon.setSelected(show);
        return show;
    }

    public static void setViewHidden(View view, boolean hidden) {
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    //dp转px
    public static int getPixels(float dp, Context context) {
        // Same rounding as Utils.dp2px, but uses the given context's display density.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    //从父视图中移除
    public static void removeFromSupView(View view) {
        // Views with no parent, or whose parent is not a ViewGroup, are ignored, so calling this
        // twice does nothing the second time.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
