package com.norlevik.hdms.app.forum;

import android.app.Activity;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.login.ChooseSiteActivity;
import com.norlevik.hdms.app.ui.login.LoginActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;

/** The forum and documents part's ways in beyond StartPath: 我的, and the forum from it. */
public final class ForumRun {

    private ForumRun() {
    }

    /** Logs in as zhangsan and taps the tab 我的: the main screen. */
    public static Activity mine() throws Exception {
        return mine(StartPath.loginToMain());
    }

    /** From the main screen, the tab 我的. */
    public static Activity mine(Activity main) throws Exception {
        return StartPath.until(StartPath.tap(main, "我的"), "帖子");
    }

    /** 我的, then its 帖子 tile: the forum, its forums shown. */
    static Activity forum() throws Exception {
        return forum(mine());
    }

    private static Activity forum(Activity mine) throws Exception {
        return StartPath.until(StartPath.tap(mine, R.id.my_report_posts_bbg), "课程讨论");
    }

    /** The forum as lisi, who is on two sites: she logs in by her user name and picks south. */
    static Activity forumAsLisi() throws Exception {
        Activity login = StartPath.accept(StartPath.runUntil(StartPath.launch(), LoginActivity.class, 60000));
        Activity byName = StartPath.tap(login, R.id.login_username_icon);
        Activity sites = StartPath.runUntil(StartPath.loginByName(byName, "lisi@norlevik.example", "654321"), ChooseSiteActivity.class, 10000);
        return forum(mine(StartPath.runUntil(StartPath.tap(sites, "south"), MainActivity.class, 30000)));
    }
}
