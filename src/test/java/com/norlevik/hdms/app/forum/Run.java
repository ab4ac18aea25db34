package com.norlevik.hdms.app.forum;

import android.app.Activity;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;

/** The forum and documents part's ways in beyond StartPath: the main screen's bottom tabs, and the forum from 我的. */
public final class Run {

    private Run() {
    }

    /** Taps the main screen's bottom tab of the title (a tab takes its own tap, no click listener); the main screen. */
    public static Activity tab(Activity main, String title) throws Exception {
        StartPath.find(main.getWindow().getDecorView(), title).performClick();
        StartPath.idle(500);
        return main;
    }

    /** Logs in as zhangsan and taps the tab 我的: the main screen. */
    public static Activity mine() throws Exception {
        return StartPath.until(tab(StartPath.loginToMain(), "我的"), "帖子");
    }

    /** 我的, then its 帖子 tile: the forum, its forums shown. */
    static Activity forum() throws Exception {
        return StartPath.until(StartPath.tap(mine(), R.id.my_report_posts_bbg), "课程讨论");
    }
}
