/*
 * Two ways to show an input button's state. One applies ThemeUtil's status-based button color and
 * then sets enabled; the other sets enabled and picks the text color itself.
 */
package com.norlevik.hdms.app.util;

import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.StateApplication;

/**
 * 输入型按钮的可用状态：可用时为主题色，不可用时为灰色
 */
public class ButtonUtil {

    //背景色按钮：主题背景色，不可用时灰色背景
    public static void setInputButtonState(TextView btn, boolean enable) {
        ThemeUtil.applyButtonColorWithStatus(btn);
        btn.setEnabled(enable);
    }

    //文字按钮：只改变文字颜色
    public static void setInputButtonStateNormal(TextView btn, boolean enable) {
        btn.setEnabled(enable);
        btn.setTextColor(enable ? ThemeUtil.iconColor()
                : StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
    }
}
