package com.norlevik.hdms.app.forum;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.login.ChooseSiteActivity;
import com.norlevik.hdms.app.ui.login.LoginActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;

/** The forum and documents part's ways in beyond StartPath: 我的, and the forum from it. */
public final class Run {

    private Run() {
    }

    /** Logs in as zhangsan and taps the tab 我的: the main screen. */
    public static Activity mine() throws Exception {
        return mine(StartPath.loginToMain());
    }

    private static Activity mine(Activity main) throws Exception {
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
        Activity login = StartPath.runUntil(StartPath.launch(), LoginActivity.class, 60000);
        View accept = login.findViewById(R.id.agreement_accept_tv);
        if (accept != null && accept.isShown()) StartPath.tap(accept);
        Activity byName = StartPath.tap(login, R.id.login_username_icon);
        ((EditText) byName.findViewById(R.id.user_name_login_username_edittext)).setText("lisi@norlevik.example");
        ((EditText) byName.findViewById(R.id.user_name_login_pwd_edittext)).setText("654321");
        StartPath.tap(byName, R.id.user_name_login_check_textview);
        Activity sites = StartPath.runUntil(StartPath.tap(byName, R.id.user_name_login_action_textview), ChooseSiteActivity.class, 10000);
        return forum(mine(StartPath.runUntil(StartPath.tap(sites, "south"), MainActivity.class, 30000)));
    }
}
