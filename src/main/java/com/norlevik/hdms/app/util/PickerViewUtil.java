/*
 * Shows non-dialog wheel pickers built with the Android-PickerView library. All of them share one
 * look: colors from R.color for the title, submit and cancel text, white backgrounds, text size
 * 16, line spacing 2.5, no wrap-around scrolling, and dismiss on an outside tap. Three methods
 * show date wheels and pass the chosen Date to the caller's OnTimeSelectListener. Three show
 * option wheels and report the selected column indices to an OnOptionsSelectListener. Each call
 * builds a new picker and shows it at once, so no state is kept between calls.
 */
package com.norlevik.hdms.app.util;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.norlevik.hdms.app.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerViewUtil {
    //时间选择器,从当前时间开始
    public static void showTime(Context context, String title, OnTimeSelectListener timeSelect) {
        // A null title falls back to the default label; an empty string is kept as given.
        if (title == null) {
            title = "选择时间";
        }

        // Holds the current moment, including the time of day, and is passed below as the range
        // start with no end bound.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // The type flags follow the order year, month, day, hour, minute, second. This picker
        // therefore shows month, day, hour and minute, hiding year and seconds, although all six
        // labels are still set.
        TimePickerBuilder builder = new TimePickerBuilder(context, timeSelect);
        //年月日时分秒 的显示与否，不设置则默认全部显示
        builder.setType(new boolean[]{false, true, true, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("保存")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText(title)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(context.getResources().getColor(R.color._333333))//标题文字颜色
                .setSubmitColor(context.getResources().getColor(R.color._519CFF))//确认按钮文字颜色
                .setCancelColor(context.getResources().getColor(R.color._999999))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)
                .setRangDate(calendar, null)//起始终止年月日设定
                .setLineSpacingMultiplier(2.5f)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build().show();
    }

    //时间选择器,只选择年月日,不限定起止区间
    public static void showTimeOnlyToDay(Context context,String title, OnTimeSelectListener timeSelectListener) {
        // Same null-title fallback as showTime.
        if (title == null) {
            title = "选择时间";
        }
        Calendar startCalendar = Calendar.getInstance();

        // Only the year, month and day wheels are shown. setRangDate(null, null) passes no bounds,
        // so the range is left to the library's defaults.
        TimePickerBuilder builder=new TimePickerBuilder(context,timeSelectListener);
        //年月日时分秒 的显示与否，不设置则默认全部显示
        builder.setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("保存")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText(title)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(context.getResources().getColor(R.color._333333))//标题文字颜色
                .setSubmitColor(context.getResources().getColor(R.color._519CFF))//确认按钮文字颜色
                .setCancelColor(context.getResources().getColor(R.color._999999))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)
                .setRangDate(null, null)//起始终止年月日设定
                .setLineSpacingMultiplier(2.5f)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build().show();
    }


    //时间选择器,重新设定默认起止区间，只能选择从当天开始的之后的时间
    public static void showTimeOnlyToDayFromToday(Context context, String title, OnTimeSelectListener timeSelectListener) {
        if (title == null) {
            title = "选择时间";
        }
        // The lower bound is the current moment, so days before today fall outside the range;
        // there is no upper bound.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date());

        // Same year-month-day layout as showTimeOnlyToDay; the two differ only in the range start
        // passed below.
        TimePickerBuilder builder = new TimePickerBuilder(context, timeSelectListener);
        //年月日时分秒 的显示与否，不设置则默认全部显示
        builder.setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("保存")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText(title)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(context.getResources().getColor(R.color._333333))//标题文字颜色
                .setSubmitColor(context.getResources().getColor(R.color._519CFF))//确认按钮文字颜色
                .setCancelColor(context.getResources().getColor(R.color._999999))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)
                .setRangDate(startCalendar, null)//起始终止年月日设定
                .setLineSpacingMultiplier(2.5f)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build().show();
    }

    //单列选项选择器
    public static void showOptions(Context context, List options1Items, OnOptionsSelectListener optionsSelect) {
        // Single-column picker. The title is fixed in code rather than taken from a parameter, and
        // the labels are blank, so items show exactly as given.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, optionsSelect);
        OptionsPickerView pvOptions = builder
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("保存")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText("预计直播时长")
                .setTitleColor(context.getResources().getColor(R.color._333333))//标题文字颜色
                .setSubmitColor(context.getResources().getColor(R.color._519CFF))//确定按钮文字颜色
                .setCancelColor(context.getResources().getColor(R.color._999999))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLineSpacingMultiplier(2.5f)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();

        // setPicker with one list gives one column, and the listener's first index is the position
        // in options1Items, e.g. 2 for the third item.
        pvOptions.setPicker(options1Items);//添加数据源
        pvOptions.show();
    }

    //数字选择器，不联动
    public static void showThirdNOptions(Context context, String title, List options1Items, OnOptionsSelectListener optionsSelect) {
        // The title is passed through even when null, unlike the time pickers, which replace a
        // null title with a default.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, optionsSelect);
        OptionsPickerView pvOptions = builder
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("保存")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText(title)
                .setTitleColor(context.getResources().getColor(R.color._333333))//标题文字颜色
                .setSubmitColor(context.getResources().getColor(R.color._519CFF))//确定按钮文字颜色
                .setCancelColor(context.getResources().getColor(R.color._999999))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLineSpacingMultiplier(2.5f)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();

        // setNPicker builds unlinked columns, so passing the same list three times gives three
        // identical wheels that scroll independently. For a digit list 0-9, choosing 1, 0 and 5
        // reports indices 1, 0 and 5.
        pvOptions.setNPicker(options1Items, options1Items, options1Items);//添加数据源
        pvOptions.show();
    }

    //数字选择器,可联动
    public static void showLinkageDoubleNOptions(Context context, String title, String commitStr, List options1Items, List options2Items, OnOptionsSelectListener optionsSelect) {
        // A null or empty submit label falls back to the default save text; the title has no such
        // fallback.
        if (commitStr == null || commitStr.length() <= 0) {
            commitStr = "保存";
        }
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, optionsSelect);
        OptionsPickerView pvOptions = builder
                .setCancelText("取消")//取消按钮文字
                .setSubmitText(commitStr)//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText(title)
                .setTitleColor(context.getResources().getColor(R.color._333333))//标题文字颜色
                .setSubmitColor(context.getResources().getColor(R.color._519CFF))//确定按钮文字颜色
                .setCancelColor(context.getResources().getColor(R.color._999999))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLineSpacingMultiplier(2.5f)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();

        // Linked mode: options2Items should hold one sub-list per first-column entry, in the same
        // order. With options1 [A, B] and options2 [[a1, a2], [b1]], picking B shows only b1. The
        // null third level leaves two columns.
        pvOptions.setPicker(options1Items, options2Items, null);//添加数据源
        pvOptions.show();
    }
}
