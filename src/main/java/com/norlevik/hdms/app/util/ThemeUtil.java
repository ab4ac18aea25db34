/*
 * Colors views from a theme row stored in the database and sets status bar appearance. Most apply
 * methods read the first ThemeConfigs row through ThemeConfigsDaoImpl and check the color strings
 * they need. They then either return, apply a built-in resource color, or parse the stored hex
 * strings with Color.parseColor and set them on the view. applyTheme does this for a whole screen:
 * it reflects over an object's declared fields and colors those marked with ThemeAnotation,
 * choosing the coloring by the field's exact type and the annotation's theme type. The status bar
 * helpers pick a vendor-specific or platform path from the ROM type that RomUtils reports.
 */
package com.norlevik.hdms.app.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.ThemeConfigsDaoImpl;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.ui.widget.RoundTextView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ThemeUtil {

    /**
     * Switch read by the methods that consult the theme table; when false they return without
     * touching the view, and iconStringColor returns the built-in blue string. Nothing in this
     * class changes it.
     */
    private static boolean useTheme = true;

    /**
     * 初始化主题
     * @param obj
     */
    public static void applyTheme(Object obj) {
        if (!useTheme) {
            return;
        }
        // getDeclaredFields returns only fields declared by the object's own class, so annotated
        // fields of a superclass are not themed. Call this after the view fields are assigned,
        // because a null field makes its branch throw and be skipped.
        Field[] field = obj.getClass().getDeclaredFields(); //获取实例变量
        for (Field f : field) {
            // Lets f.get below read private view fields of the screen object.
            f.setAccessible(true);//设置所有变量可操作
            ThemeAnotation va = f.getAnnotation(ThemeAnotation.class); //获取指定变量的注解
            // Fields without the annotation, or whose annotation gives no theme type, are skipped
            // before any database read.
            if (null == va || va.needApplyTheme() == null) {
                continue;
            }

            // The row is read again for each annotated field, so each field sees whatever
            // queryForFirst returns at that moment.
            ThemeConfigs themeConfigs = ThemeConfigsDaoImpl.getInstance().queryForFirst();
            // If the row is missing or any of the four colors used by the text, layout and image
            // branches is empty, an in-memory default replaces it for this field.
            if (themeConfigs == null || TextUtils.isEmpty(themeConfigs.getBtnTextColor()) ||
                    TextUtils.isEmpty(themeConfigs.getBtnBackgroundColor()) || TextUtils.isEmpty(themeConfigs.getActionBarBackgroundColor())
            || TextUtils.isEmpty(themeConfigs.getIconBackgroundColor())) {
                themeConfigs = new ThemeConfigs();
                themeConfigs.setBtnTextColor("#ffffff");
                themeConfigs.setBtnBackgroundColor("#2b6eb7");
                // These two fallbacks use the leading '#', like the two above; Color.parseColor
                // needs the '#' form, so a field that read them without it would throw inside its
                // try block and be left unthemed.
                themeConfigs.setActionBarBackgroundColor("#2b6eb7");
                themeConfigs.setIconBackgroundColor("#2b6eb7");
            }

            // Dispatch compares the declared field type exactly, so a field declared as a subclass
            // such as Button matches no branch and keeps its look.
            Class<?> clz = f.getType();
            if (clz == TextView.class || clz == RoundTextView.class) {
                TextView textView;
                try {
                    textView = (TextView) f.get(obj);
                    // These are separate ifs, but an annotation carries one theme type, so at most
                    // one of them applies.
                    if (va.needApplyTheme() == ThemeType.ThemeTypeButton) {
                        textView.setTextColor(Color.parseColor(themeConfigs.getBtnTextColor()));
                        textView.setBackgroundColor(Color.parseColor(themeConfigs.getBtnBackgroundColor()));
                    }
                    // Enabled state gets the theme background and disabled state gets the _C8C7CC
                    // resource, so setEnabled later switches color without theming again.
                    if (va.needApplyTheme() == ThemeType.ThemeTypeButtonTitle) {
                        textView.setTextColor(Color.parseColor(themeConfigs.getBtnTextColor()));
                        StateListDrawable drawable = new StateListDrawable();//背景选择器
                        drawable.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(Color.parseColor(themeConfigs.getBtnBackgroundColor())));
                        drawable.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(StateApplication.getContext().getResources().getColor(R.color._C8C7CC)));

                        textView.setBackgroundDrawable(drawable);
                    }
                    // Uses the button background color as the text color and leaves the background
                    // as it is.
                    if (va.needApplyTheme() == ThemeType.ThemeTypeTitleOnly) {
                        textView.setTextColor(Color.parseColor(themeConfigs.getBtnBackgroundColor()));
                    }
                    // The plain text color is replaced by the ColorStateList below. Its entries
                    // match in order, so a selected view shows the icon color and any other view
                    // shows the annotation's defaultColor.
                    if (va.needApplyTheme() == ThemeType.ThemeTypeIconTitle) {//设置BottomBar字体等颜色
                        textView.setTextColor(Color.parseColor(va.defaultColor()));
                        int colors[] = new int[] {
                                Color.parseColor(themeConfigs.getIconBackgroundColor()),
                                Color.parseColor(va.defaultColor())};
                        int states[][] = new int[][] {
                                new int[] { android.R.attr.state_selected},
                                new int[] {-android.R.attr.state_selected}};
                        ColorStateList colorList = new ColorStateList(states, colors);

                        textView.setTextColor(colorList);
                    }

                } catch (Exception e) {
                    // A malformed color string or a null field value ends up here; only this field
                    // stays unthemed and the loop goes on to the next one.
                    e.printStackTrace();
                }

            } else if (clz == RelativeLayout.class) {
                RelativeLayout layout;
                try {
                    layout = (RelativeLayout) f.get(obj);
                    // A RelativeLayout field is colored only for the action-bar type; any other
                    // type leaves it unchanged.
                    if (va.needApplyTheme() == ThemeType.ThemeTypeActionBar) {
                        layout.setBackgroundColor(Color.parseColor(themeConfigs.getActionBarBackgroundColor()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (clz == RoundImageView.class) {
                RoundImageView layout;
                try {
                    layout = (RoundImageView) f.get(obj);
                    // RoundImageView fields get the action-bar color whatever theme type the
                    // annotation gives.
                    layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor(themeConfigs.getActionBarBackgroundColor())));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (clz == View.class) {
                View view;
                try {
                    view = (View) f.get(obj);
                    // The line color is not part of the default set above, so an empty or missing
                    // value makes parseColor throw, which the catch below reports.
                    view.setBackgroundDrawable(new ColorDrawable(Color.parseColor(themeConfigs.getLineColor())));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * 设置actionbar主题颜色
     */
    public static void applyActionBarColor(ActionBar actionBar) {
        if (!useTheme) {
            return;
        }
        ThemeConfigs configs = ThemeConfigsDaoImpl.getInstance().queryForFirst();

        // Returns without any change when either color is empty; unlike applyButtonColor, there is
        // no resource fallback here.
        if (configs == null || actionBar == null
                || TextUtils.isEmpty(configs.getActionBarBackgroundColor())
                || TextUtils.isEmpty(configs.getActionBarTitleColor())) {
            return;
        }

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(configs.getActionBarBackgroundColor())));

        // The title is searched inside the action bar's custom view, so setCustomView must already
        // have been called with a layout holding abs_custom_title.
        TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.abs_custom_title);
        if (title != null) {
            title.setTextColor(Color.parseColor(configs.getActionBarTitleColor()));
        }

    }

    /**
     * 设置toolbar主题颜色
     */
    public static void applyToolBarColor(Toolbar toolbar) {
        if (!useTheme) {
            return;
        }
        ThemeConfigs configs = ThemeConfigsDaoImpl.getInstance().queryForFirst();

        if (configs == null || toolbar == null
                || TextUtils.isEmpty(configs.getActionBarBackgroundColor())
                || TextUtils.isEmpty(configs.getActionBarTitleColor())) {
            return;
        }

        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(configs.getActionBarBackgroundColor())));

        // A toolbar without a cobo_toolbar_title child gets only the background color.
        TextView title = (TextView) toolbar.findViewById(R.id.cobo_toolbar_title);
        if (title != null) {
            title.setTextColor(Color.parseColor(configs.getActionBarTitleColor()));
        }
    }



    /**
     * 电子手册封面字体颜色
     */
    public static void applyEdocCover(TextView edocTextView) {
        if (!useTheme) {
            return;
        }

        ThemeConfigs configs = ThemeConfigsDaoImpl.getInstance().queryForFirst();

        if (configs == null || edocTextView == null
                || TextUtils.isEmpty(configs.getBtnBackgroundColor())
                || TextUtils.isEmpty(configs.getBtnTextColor())) {
            return;
        }

        // The same text and background pair that ThemeTypeButton fields receive in applyTheme.
        edocTextView.setTextColor(Color.parseColor(configs.getBtnTextColor()));
        edocTextView.setBackgroundColor(Color.parseColor(configs.getBtnBackgroundColor()));

    }

    /**
     * 设置a b tab字体下划线颜色
     */
    public static void applyActionBarTabColor(View view, View main) {
        if (!useTheme) {
            return;
        }

        ThemeConfigs configs = ThemeConfigsDaoImpl.getInstance().queryForFirst();

        // The fallback paints main, not view, with tab_indicator_ab_cobo, so main must be non-null
        // even when view is null.
        if (configs == null || view == null
                || TextUtils.isEmpty(configs.getLineColor())) {
            main.setBackgroundDrawable(StateApplication.getContext().getResources().getDrawable(R.drawable.tab_indicator_ab_cobo));
            return;
        }
        // Enabled tabs show the line color and disabled ones the transparent resource, so the
        // underline shows only while view is enabled.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(Color.parseColor(configs.getLineColor())));
        drawable.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(StateApplication.getContext().getResources().getColor(R.color.transparent)));

        view.setBackgroundDrawable(drawable);
    }

    /**
     * 设置底部menu icon背景颜色
     */
    public static void applyIconColor(View view) {
        if (!useTheme) {
            return;
        }

        ThemeConfigs configs = ThemeConfigsDaoImpl.getInstance().queryForFirst();

        if (configs == null || view == null
                || TextUtils.isEmpty(configs.getIconBackgroundColor())) {
            return;
        }

        view.setBackgroundDrawable(new ColorDrawable(Color.parseColor(configs.getIconBackgroundColor())));

    }

    /**
     * A stored icon color that is not a valid color string makes Color.parseColor throw
     * IllegalArgumentException to the caller.
     */
    public static int iconColor(){
        return Color.parseColor(iconStringColor());
    }

    /**
     * Never returns null or empty: it falls back to "#2b6eb7" when theming is off, the row is
     * missing or the icon color is empty.
     */
    public static String iconStringColor(){
        if (!useTheme) {
            return "#2b6eb7";
        }

        ThemeConfigs configs = ThemeConfigsDaoImpl.getInstance().queryForFirst();

        if (configs == null ||  TextUtils.isEmpty(configs.getIconBackgroundColor())) {
            return "#2b6eb7";
        }
        return configs.getIconBackgroundColor();
    }

    public static void applyLineColor(View view) {
        if (!useTheme) {
            return;
        }

        ThemeConfigs configs = ThemeConfigsDaoImpl.getInstance().queryForFirst();

        if (configs == null || view == null
                || TextUtils.isEmpty(configs.getLineColor())) {
            return;
        }

        view.setBackgroundDrawable(new ColorDrawable(Color.parseColor(configs.getLineColor())));

    }

    /**
     * 设置普通button颜色
     */
    public static void applyButtonColor(TextView btn) {
        if (!useTheme) {
            return;
        }

        ThemeConfigs configs = ThemeConfigsDaoImpl.getInstance().queryForFirst();

        if (configs == null || btn == null
                || TextUtils.isEmpty(configs.getBtnBackgroundColor())
                || TextUtils.isEmpty(configs.getBtnTextColor())) {

            // The fallback uses the white and main_bg resources, so the button still gets a
            // defined look when the theme is incomplete; a null btn is left alone.
            if(btn != null){
                btn.setTextColor(StateApplication.getContext().getResources().getColor(R.color.white));
                btn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color.main_bg));
            }
            return;
        }
        btn.setTextColor(Color.parseColor(configs.getBtnTextColor()));
        btn.setBackgroundColor(Color.parseColor(configs.getBtnBackgroundColor()));

    }

    /**
     * 设置自带disable button状态颜色
     */
    public static void applyButtonColorWithStatus(TextView btn) {
        if (!useTheme) {
            return;
        }

        ThemeConfigs configs = ThemeConfigsDaoImpl.getInstance().queryForFirst();

        if (configs == null || btn == null
                || TextUtils.isEmpty(configs.getBtnBackgroundColor())
                || TextUtils.isEmpty(configs.getBtnTextColor())) {
            // This fallback uses the _2B6EB7 resource as a flat color, not a state list, so here a
            // disabled button does not switch to _C8C7CC.
            if(btn != null){
                btn.setTextColor(StateApplication.getContext().getResources().getColor(R.color.white));
                btn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._2B6EB7));
            }
            return;
        }

        // The first matching entry wins: enabled shows the theme color and any other state shows
        // the _C8C7CC resource.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(Color.parseColor(configs.getBtnBackgroundColor())));
        drawable.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(StateApplication.getContext().getResources().getColor(R.color._C8C7CC)));
        btn.setBackgroundDrawable(drawable);

        btn.setTextColor(Color.parseColor(configs.getBtnTextColor()));

    }

    /**
     * 设置底部menu背景颜色
     */
    public static void applyButtonColor(ImageView imageView) {
        if (!useTheme) {
            return;
        }

        ThemeConfigs configs = ThemeConfigsDaoImpl.getInstance().queryForFirst();

        // This ImageView overload is chosen over the TextView one by the argument's static type.
        // It uses the icon color, not the button color, and falls back to main_bg.
        if (configs == null || imageView == null
                || TextUtils.isEmpty(configs.getIconBackgroundColor())) {
            if(imageView != null){
                imageView.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color.main_bg));
            }
            return;
        }

        imageView.setBackgroundColor(Color.parseColor(configs.getIconBackgroundColor()));

    }

    /**
     * Tints with the current icon color, so each call reads the theme row through iconColor.
     */
    public static Drawable iconDrawable(Drawable drawable){
        return iconDrawable(drawable,iconColor());
    }

    /**
     * Goes through a bitmap: the drawable is converted, recolored with color2 by BitmapUtil, then
     * wrapped again with the application context.
     */
    public static Drawable iconDrawable(Drawable drawable,int color2){
        Bitmap bitmap = BitmapUtil.convertDrawableToBitmap(drawable);
        bitmap = BitmapUtil.changeImageColor(bitmap,color2);
        return BitmapUtil.covertBitmapToDrawable(StateApplication.getContext(),bitmap);
    }

    public static void applyBtnBackWithoutStatusColor(ImageView btn_back) {
        if (!useTheme) {
            return;
        }

        ThemeConfigs configs = ThemeConfigsDaoImpl.getInstance().queryForFirst();

        // Only the button background color is checked and applied; the text color is not touched.
        if (configs == null || btn_back == null
                || TextUtils.isEmpty(configs.getBtnBackgroundColor())) {
            if(btn_back != null){
                btn_back.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color.main_bg));
            }
            return;
        }

        btn_back.setBackgroundColor(Color.parseColor(configs.getBtnBackgroundColor()));

    }

    /**
     * 设置分段颜色
     */
    public static void applySegmentColor(SegmentedGroup segmented) {
        if (!useTheme) {
            return;
        }

        ThemeConfigs configs = ThemeConfigsDaoImpl.getInstance().queryForFirst();

        if (configs == null || segmented == null
                || TextUtils.isEmpty(configs.getBtnBackgroundColor())
                || TextUtils.isEmpty(configs.getBtnTextColor())) {
            return;
        }


        // The button background and text colors are passed as the tint and checked-text colors of
        // the segmented group.
        segmented.setTintColor(Color.parseColor(configs.getBtnBackgroundColor()),
                Color.parseColor(configs.getBtnTextColor()));


    }

    /**
     * The default enabled color is the _2B6EB7 resource; this path neither reads the database nor
     * checks useTheme.
     */
    public static void setButtonStateColor(TextView btn) {
        setButtonStateColor(btn,StateApplication.getContext().getResources().getColor(R.color._2B6EB7));
    }

    public static void setButtonStateColor(TextView btn,int enableColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(enableColor));
        // Disabled buttons get the _C8C7CC resource, the same disabled color used by
        // applyButtonColorWithStatus.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(StateApplication.getContext().getResources().getColor(R.color._C8C7CC)));

        btn.setBackgroundDrawable(drawable);

    }

    /**
     * 设置view上图标显示与状态
     * @param tvtabs
     * @param selected
     * @param unSelected
     */
    public static void setButtonCheckDrawable(RadioButton tvtabs, int selected, int unSelected) {
        // Icons are set only when both resource ids are positive, since 0 is never a valid
        // resource id; the text colors below are applied either way.
        if(selected > 0 && unSelected > 0) {
            StateListDrawable drawable = new StateListDrawable();
            Drawable iconDrawable = StateApplication.getContext().getResources().getDrawable(selected);
            // The checked icon is recolored with the theme icon color through iconDrawable, while
            // the unchecked one is used as loaded.
            drawable.addState(new int[]{android.R.attr.state_checked},
                    iconDrawable(iconDrawable));

            drawable.addState(new int[]{-android.R.attr.state_checked}, StateApplication.getContext().getResources().getDrawable(unSelected));
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so they
            // are taken from the state list's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Placed in the top slot, so the icon sits above the radio button's text.
            tvtabs.setCompoundDrawables(null, drawable, null, null);
        }

        // Checked text takes the icon color and unchecked text the _a09f9f resource, matching the
        // icon states above.
        int colors[] = new int[] {
                iconColor(),
                StateApplication.getContext().getResources().getColor(R.color._a09f9f)};
        int states[][] = new int[][] {
                new int[] { android.R.attr.state_checked},
                new int[] {-android.R.attr.state_checked}};
        ColorStateList colorList = new ColorStateList(states, colors);

        tvtabs.setTextColor(colorList);

    }

    /**
     * 设置button状态图片
     * @param textview
     * @param drawble
     */
    public static void setButtonDisableDrawable(TextView textview, int drawble,int undrawble) {
        // Enabled shows the drawble resource and disabled the undrawble resource; both ids must be
        // valid or getDrawable throws.
        StateListDrawable drawable = new StateListDrawable();//背景选择器
        drawable.addState(new int[]{android.R.attr.state_enabled},
                StateApplication.getContext().getResources().getDrawable(drawble));
        drawable.addState(new int[]{-android.R.attr.state_enabled},
                StateApplication.getContext().getResources().getDrawable(undrawble));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textview.setBackground(drawable);
    }

    /**
     * 原生的方式设置状态栏颜色
     * @param activity
     */
    public static void setWindowStatusBarColor(Activity activity){
        try {
            // setStatusBarColor exists only from API 21, so older devices are left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The window must draw the system bar backgrounds for the color set on the next
                // line to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //全透明状态栏
    public static void transparencyBar(Activity activity) {
        // On API 21 and up, the translucent flag is cleared so the transparent color is drawn. The
        // layout flags let content extend under the status bar. API 19 and 20 can only use
        // FLAG_TRANSLUCENT_STATUS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * 按ROM类型设置状态栏字体及图标颜色
     *
     * @param activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        // Below KitKat nothing happens. Any ROM type other than the three below leaves the bar as
        // it is, and the boolean results of the vendor helpers are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int type = RomUtils.getLightStatusBarAvailableRomType();

            if(type == RomUtils.AvailableRomType_MIUI){// MIUI
                MIUISetStatusBarLightMode(activity,dark);

            }else if(type == RomUtils.AvailableRomType_Flyme){// Flyme
                setFlymeLightStatusBar(activity,dark);
            }else if(type == RomUtils.AvailableRomType_AndroidNative){// 原生Android
                setAndroidNativeLightStatusBar(activity,dark);
            }

        }
    }

    /**
     * 设置状态栏字体图标为深色（MIUI）
     *
     * @param activity
     * @param darkmode 是否把状态栏字体及图标颜色设置为深色
     */
    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean darkmode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The dark-mode flag is read by reflection from a vendor class; where it does not
                // exist, Class.forName throws and the method returns false before the platform
                // step.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // In both calls the second argument is that flag; the first is the flag to turn
                // dark text on, or 0 to turn it off.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                return false;
            }
            //MIUI V7及以上同时使用系统API设置
            try {
                // On API 23 and up with MIUI 7 or later, the platform flags are set as well;
                // failures in this step are ignored and keep result true.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (RomUtils.isMiUIV7OrAbove()) {
                        if (darkmode) {
                            // 状态栏图标字色为黑色
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }else{
                            // setSystemUiVisibility replaces all earlier flags, so this also
                            // clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                        }

                    }
                }


            } catch (Exception e) {

            }
        }
        // True only when the reflective setExtraFlags call succeeded.
        return result;
    }


    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     *
     * @param activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     *
     */
    private static boolean setFlymeLightStatusBar(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Both are hidden fields of WindowManager.LayoutParams looked up by name; where
                // they are absent, getDeclaredField throws and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Only the dark-icon bit changes. For example, with bit 4 and current flags 1,
                // dark gives 5 and light gives 1 again.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Hands the changed params back so the window applies the new flag value.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }


    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            // Dark mode adds the light-status-bar flag for dark icons; light mode replaces it with
            // the stable layout flag. Both keep LAYOUT_FULLSCREEN, so content is drawn under the
            // bar.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

}
