package com.norlevik.hdms.app.forum;

import android.app.Activity;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;

/** The forum and documents part's ways in beyond StartPath: the main screen's 我的 tab, and the forum from there. */
public final class Run {

    private Run() {
    }

    /** Logs in as zhangsan and taps the bottom tab 我的 (a tab takes its own tap): the main screen. */
    public static Activity mine() throws Exception {
        Activity main = StartPath.loginToMain();
        StartPath.find(main.getWindow().getDecorView(), "我的").performClick();
        return StartPath.until(main, "帖子");
    }

    /** 我的, then its 帖子 tile: the forum, its forums shown. */
    static Activity forum() throws Exception {
        return StartPath.until(StartPath.tap(mine(), R.id.my_report_posts_bbg), "课程讨论");
    }
}
