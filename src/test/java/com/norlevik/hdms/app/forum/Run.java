package com.norlevik.hdms.app.forum;

import android.app.Activity;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;

/** The forum and documents part's ways in beyond StartPath: 我的, and the forum from it. */
public final class Run {

    private Run() {
    }

    /** Logs in as zhangsan and taps the tab 我的: the main screen. */
    public static Activity mine() throws Exception {
        return StartPath.until(StartPath.tap(StartPath.loginToMain(), "我的"), "帖子");
    }

    /** 我的, then its 帖子 tile: the forum, its forums shown. */
    static Activity forum() throws Exception {
        return StartPath.until(StartPath.tap(mine(), R.id.my_report_posts_bbg), "课程讨论");
    }
}
