package com.norlevik.hdms.app.profile;

import android.app.Activity;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.widget.HikingSearchView;

import org.robolectric.shadows.ShadowDialog;

/** The profile part's ways in: the start path (StartPath) logged in, then the 我的 tab, or a store course bought into the cart. */
final class Me {

    private Me() {
    }

    /** Logs zhangsan in through the login screen and taps the 我的 tab; the main screen once the tab shows the credits. */
    static Activity myTab() throws Exception {
        Activity main = StartPath.loginToMain();
        StartPath.tap(main, "我的");
        return StartPath.until(main, "今年我的学分");
    }

    /** Logs in, finds the store course 领导力进阶 with the home search, adds it to the cart from its detail and goes to the cart (去结算). */
    static Activity cartWithACourse() throws Exception {
        Activity search = StartPath.tap(StartPath.until(StartPath.loginToMain(), "学习入口"), "搜索课程、资料、帖子");
        ((HikingSearchView) search.findViewById(R.id.global_search_search_view)).setText("领导力");
        StartPath.tap(search, "搜索");
        Activity detail = StartPath.until(StartPath.tap(StartPath.until(search, "领导力进阶"), "领导力进阶"), "加入购物车");
        StartPath.tap(detail, "加入购物车");
        StartPath.runUntil(detail, a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去结算");
        return StartPath.until(StartPath.runUntil(detail, a -> a != detail, 5000), "结算（1）");
    }
}
