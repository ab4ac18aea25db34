/*
 * Adds two user-action codes, 101 and 102, on top of JZUserAction.
 */
package com.norlevik.hdms.app.ui.main.live.JZPlayer;

public interface JZUserActionStandard extends JZUserAction {


    public static final int ON_CLICK_START_THUMB = 101;//播放按钮事件
    public static final int ON_CLICK_BLANK = 102;    //空白区域点击


}
