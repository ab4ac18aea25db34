/*
 * Enum of the kinds of view a theme is applied to, used as ThemeAnotation's needApplyTheme value.
 */
package com.norlevik.hdms.app.util;

/**
 * 主题换装类型：
 * ActionBar，IconTitle，Title(无border类型)，Button，Line(线条)
 */
public enum ThemeType {

    ThemeTypeActionBar(),
    ThemeTypeActionBarTitle(),
    ThemeTypeIcon(),
    ThemeTypeLine(),
    ThemeTypeButton(),
    ThemeTypeButtonTitle(),
    ThemeTypeTitleOnly(),
    ThemeTypeIconTitle();

    private ThemeType(){

    }
}
